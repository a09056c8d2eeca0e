/*
 * View holder for hint messages in a chat list. bindData sets the hint text. When that text ends
 * with the push-notice string, the notice is tinted and made clickable, and a click reports the
 * message and view through listener.onItemClick5.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

public class HintMessageCell extends MessageViewHolder {

    public TextView hintView;

    public HintMessageCell(Context context, MessageListener listener) {
        super(context, listener, null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_hint;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // hintView is only assigned here, so initView must run before bindData.
        hintView = (TextView) view.findViewById(R.id.tv_hint);
    }

    @Override
    public void bindData(final TXIMMessageModel message, boolean withAnimation) {
        super.bindData(message, withAnimation);

        // On a null message the base bindData still runs, but the hint keeps whatever text it
        // showed before.
        if (message == null) return;
        // Assumes hint messages always carry TextContent; any other content type throws.
        TextContent content2 = (TextContent) message.getContent();
        // In the plain-text branch the movement method from an earlier link bind is not reset, so
        // a recycled view keeps it.
        if (content2.text.endsWith(context.getString(R.string.txi_message_type_hint_push_notice))) {

            // indexOf finds the first occurrence. If the notice phrase also appears earlier, the
            // span starts there and runs to the end. Example: text "abc" plus notice N gives index
            // 3 and a span [3, 3+len(N)).
            int index = content2.text.indexOf(context.getString(R.string.txi_message_type_hint_push_notice));

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(content2.text);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Turns off the default underline, so only the color marks the link.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // listener is checked at click time, not at bind time.
                    if (listener != null) listener.onItemClick5(message, hintView);
                }
            };

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.TX_CO_BLUESEC));

            ssb.setSpan(clickableSpan, index, content2.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpan, index, content2.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            hintView.setMovementMethod(LinkMovementMethod.getInstance());
            hintView.setText(ssb);

        } else
            hintView.setText(content2.text);
    }
}
