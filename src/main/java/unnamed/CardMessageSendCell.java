/*
 * Renders a sent card-style chat message in the message list. initView looks up the card views in
 * the inflated layout. bindData runs the base binding, fills the thumbnail, title and body text
 * from the message content, and hooks taps on the card to the shared listener. initView must run
 * before bindData, because bindCardContent writes straight into the views it stores.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class CardMessageSendCell extends BaseMessageCell {

    public RelativeLayout cardLayout;
    public CommonImageView thumbView;
    public TextView titleView;
    public TextView contentView;

    public CardMessageSendCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel message, boolean needShowTimestamp) {
        super.bindData(message, needShowTimestamp);
        // A null message still goes through the base binding, but the card views and the click
        // handler keep whatever the previous bind left in them.
        if (message == null) {
            return;
        }
        bindCardContent(message);
        // A new listener on each bind captures the message being bound now, so a tap reports that
        // message and not one from an earlier bind.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick5(message, v);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_activity_u2;
    }

    @Override
    public void initView(View parent) {
        super.initView(parent);
        cardLayout = (RelativeLayout) parent.findViewById(R.id.rl_card);
        thumbView = (CommonImageView) parent.findViewById(R.id.iv_thumb);
        TextView titleLabel = (TextView) parent.findViewById(R.id.tv_title);
        contentView = (TextView) parent.findViewById(R.id.tv_content);
        titleView = (TextView) parent.findViewById(R.id.tv_content_title);
    }

    /**
     * The content is cast to ImMessage, so a message whose content is of any other type throws
     * ClassCastException here.
     */
    public final void bindCardContent(TXIMMessageModel message) {
        ImMessage content = (ImMessage) message.getContent();
        ImageLoader.displayImage(content.thumb, thumbView, ImageHelper.createActivityEmptyOptions());
        titleView.setText(content.title);
        contentView.setText(content.text);
    }

}
