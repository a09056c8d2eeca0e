/*
 * Renders a received message card showing the content's text, with two tap targets. The whole card
 * reports the message to the listener's onItemClick5, and the phone area opens the card page for
 * the content's action. initView must run before bindData, since bindContent writes into the views
 * it looks up.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class PartySignupCardCell extends MessageCellBase {

    public RelativeLayout cardLayout;
    public TextView contentView;
    public RelativeLayout phoneLayout;

    public PartySignupCardCell(Context context, MessageViewHolder.MessageListener l, MessageViewHolder.MessageProvider p) {
        super(context, l, p);
    }

    @Override
    public void bindData(final TXIMMessageModel model, boolean isShowTime) {
        super.bindData(model, isShowTime);
        // The base class binds first even for a null model; only the content and listeners set
        // here are skipped.
        if (model == null)
            return;
        bindContent(model);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick5(model, v);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_party_signup_u2;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_card);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        phoneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_phone);
    }

    public final void bindContent(final TXIMMessageModel model) {
        // The content must be an ImMessage, or the cast throws ClassCastException.
        final ImMessage content = (ImMessage) model.getContent();
        contentView.setText(content.text);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview text is null when no provider is set. The sender id and type come
                // from the model captured at bind time.
                ChatCellUtils.openCardPage(context, content.action, model.getSenderId(), model.getSenderType(), provider == null ? null : provider.getPreviewText(model));
            }
        });
    }
}
