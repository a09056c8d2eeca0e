/*
 * Message-list cell for a received text message. initView looks up the rich text view, and
 * bindData runs the base binding first, then fills the text and rewires touch handling for
 * non-null models. Touches reach the text view itself and then a gesture detector. A double tap
 * opens the shown text full screen, a single tap reports a click to the listener, and a long click
 * copies the text.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMFullScreenTextActivity;
import com.baijiahulian.tianxiao.im.sdk.uikit.TXIMRichTextView;

public class RcvTextMessageCell extends MessageCellBase {
    public TXIMRichTextView textView;
    public GestureDetector gestureDetector;

    public RcvTextMessageCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel model, boolean nextIsSameDirection) {
        super.bindData(model, nextIsSameDirection);
        // The base binding still runs for a null model; only the text content is skipped.
        if (model == null) {
            return;
        }
        bindTextContent(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_txt_u2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        textView = (TXIMRichTextView) view.findViewById(R.id.tv_content);
    }

    /**
     * The content is cast to TextContent. A new detector is built on every bind so the
     * listeners act on the model currently shown.
     */
    public final void bindTextContent(final TXIMMessageModel model) {
        final TextContent content = (TextContent) model.getContent();
        textView.setText(content.text);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Reads what the view currently displays rather than the model field, so the
                // full-screen page matches the screen.
                String textViewContent = textView.getText().toString();
                TXIMFullScreenTextActivity.show(context, textViewContent);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener the tap is still consumed and nothing happens.
                if (listener != null) {
                    listener.onItemClick5(model, textView);
                }
                return true;
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view handles the event first, so its own processing, including long-press
                // detection for the long-click listener, keeps working. The detector then sees the
                // same event, and returning true consumes it.
                textView.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click counts as handled only if copyText reports success.
                return copyText(content.text);
            }
        });
    }
}
