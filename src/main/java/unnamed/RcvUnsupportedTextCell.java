/*
 * Shows a received message whose type has no dedicated cell, displaying a fixed placeholder string
 * instead of its content.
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

public class RcvUnsupportedTextCell extends MessageCellBase {
    public TXIMRichTextView textView;
    public GestureDetector gestureDetector;

    public RcvUnsupportedTextCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel model, boolean hasReadLabel) {
        super.bindData(model, hasReadLabel);
        // The base class binds first, even for a null model; the text and gestures are bound only
        // when a model exists.
        if (model == null) {
            return;
        }
        bindUnsupportedText(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_txt_u2;
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        textView = (TXIMRichTextView) itemView.findViewById(R.id.tv_content);
    }

    public final void bindUnsupportedText(final TXIMMessageModel model) {
        textView.setText(R.string.txi_message_unsupport_type);
        // The detector is rebuilt on every bind so that its callbacks capture the current model. A
        // single tap goes to the listener, and a double tap opens the displayed placeholder text
        // full screen.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onItemClick5(model, textView);
                }
                return true;
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                String content = textView.getText().toString();
                TXIMFullScreenTextActivity.show(context, content);
                return true;
            }
        });
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The text view and the detector both receive every event, and returning true
                // consumes it, so no other touch handling on the view sees these events.
                textView.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }
}
