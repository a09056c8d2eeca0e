/*
 * Base view holder for message cells that adds a sending progress bar and a status icon. initView
 * looks up these views, and bindData then hands them to ChatCellUtils together with the model.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public abstract class BaseMessageCell extends MessageViewHolder {

    public ImageView statusView;
    public ProgressBar sendingView;

    public BaseMessageCell(Context context, MessageListener listener, MessageProvider messageProvider) {
        super(context, listener, messageProvider);
    }

    @Override
    public void bindData(TXIMMessageModel model, boolean showTime) {
        // The superclass binds first, even for a null model; only the status views are skipped on
        // null.
        super.bindData(model, showTime);

        if (model == null)
            return;

        ChatCellUtils.updateSendingState(model, sendingView, statusView);

        ChatCellUtils.bindStatusView(model, statusView, listener);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must run before bindData, because the ChatCellUtils calls read the views found here.
        avatarView = (CommonImageView) view.findViewById(R.id.iv_head);
        statusView = (ImageView) view.findViewById(R.id.iv_status);
        sendingView = (ProgressBar) view.findViewById(R.id.pb_sending);
    }
}
