/*
 * Message-list cell for a signup card. initView must run first to find the card, content and phone
 * views. bindData then fills the content text from the message's ImMessage content and forwards
 * card clicks to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class SignupCardCell extends BaseMessageCell {
    public RelativeLayout cardLayout;
    public TextView contentView;
    public RelativeLayout phoneLayout;

    public SignupCardCell(Context context, MessageListener listener, MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_party_signup_u2;
    }


    @Override
    public void initView(View cellView) {
        super.initView(cellView);

        cardLayout = (RelativeLayout) cellView.findViewById(R.id.rl_card);
        TextView titleView = (TextView) cellView.findViewById(R.id.tv_title);
        contentView = (TextView) cellView.findViewById(R.id.tv_content);
        phoneLayout = (RelativeLayout) cellView.findViewById(R.id.rl_phone);
    }


    @Override
    public void bindData(final TXIMMessageModel message, boolean needTime) {
        super.bindData(message, needTime);
        // For a null message only the base binding runs, and the text and click listeners keep
        // their earlier state.
        if (message == null) return;
        bindCardContent(message);
        // The click passes the message captured in this bind call and the clicked view; with no
        // listener, nothing happens.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick5(message, v);
                }
            }
        });
    }


    public final void bindCardContent(final TXIMMessageModel message) {
        // The content must be an ImMessage, otherwise the cast throws ClassCastException.
        ImMessage imMessage = (ImMessage) message.getContent();
        contentView.setText(imMessage.text);
        // Setting a listener, even an empty one, makes phoneLayout clickable, so taps on it are
        // consumed there.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
