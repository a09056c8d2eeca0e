/*
 * Message cell for card messages. initView finds the card, title, text and phone views in the
 * inflated layout. bindData fills them from the message content and forwards card clicks to the
 * listener's onItemClick5.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

/**
 * 卡片消息的item
 */

public class LiudanCardCell extends BaseMessageCell {

    public RelativeLayout cardView;

    public TextView titleView;
    public TextView contentView;
    public RelativeLayout phoneView;

    public LiudanCardCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel model, boolean isLastMessage) {
        super.bindData(model, isLastMessage);
        // A null model gets only the base class binding, with no card data or click listener set.
        if (model == null) {
            return;
        }
        bindCard(model);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case card clicks do nothing.
                if (null != listener) {
                    listener.onItemClick5(model, view);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_liudan_u2;
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        cardView = (RelativeLayout) itemView.findViewById(R.id.rl_card);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        phoneView = (RelativeLayout) itemView.findViewById(R.id.rl_phone);
    }

    public final void bindCard(final TXIMMessageModel messageModel) {
        // The content must be an ImMessage, or the cast throws. An empty title leaves the title
        // view's current text in place.
        final ImMessage message = (ImMessage) messageModel.getContent();
        if (!TextUtils.isEmpty(message.title))
            titleView.setText(message.title);
        contentView.setText(message.text);
        // clicks on the phone area are consumed without action
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
