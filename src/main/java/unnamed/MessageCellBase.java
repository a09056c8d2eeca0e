/*
 * Base view holder for received-message cells: it passes its context, listener and provider up to
 * MessageViewHolder and, after the shared views are bound, looks up the avatar image.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.im.sdk.R;

/**
 * Base of the cells that show a received message: the time line and the sender's avatar, without
 * the send state of BaseMessageCell.
 */
public abstract class MessageCellBase extends MessageViewHolder {

    public MessageCellBase(Context context, MessageListener listener, MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after super.initView so the inherited views are bound first; a view of another type
        // under iv_head makes the cast fail.
        avatarView = (CommonImageView) view.findViewById(R.id.iv_head);
    }
}
