/*
 * Chat cell for a sent text message. After the base class binds the shared message state,
 * bindContent shows the TextContent text in a rich text view and wires its gestures. A double tap
 * opens the text full screen, a single tap reports the item to the listener, and a long press
 * copies the text. initView must run first so that contentView exists.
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

public class MessageSendTextCell extends BaseMessageCell {

    public TXIMRichTextView contentView;
    public GestureDetector gestureDetector;

    public MessageSendTextCell(Context context,
                               MessageViewHolder.MessageListener listener,
                               MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_send_txt_u2;
    }

    @Override
    public void bindData(TXIMMessageModel imMessageModel, boolean refresh) {
        // The base bind is called before the null check, so it also receives a null model.
        super.bindData(imMessageModel, refresh);
        if (imMessageModel == null) {
            return;
        }
        bindContent(imMessageModel);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        contentView = (TXIMRichTextView) view.findViewById(R.id.tv_content);
    }

    public final void bindContent(final TXIMMessageModel model) {
        // Assumes the content is a TextContent; any other content type throws
        // ClassCastException here.
        final TextContent content = (TextContent) model.getContent();
        contentView.setText(content.text);

        // A new detector is built on every bind, so its callbacks capture the current model rather
        // than one from an earlier row that reused this cell.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Reads the text back from the view rather than from content.text, so it opens
                // what is currently displayed.
                String sb = contentView.getText().toString();
                TXIMFullScreenTextActivity.show(context, sb);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (listener != null) {
                    listener.onItemClick5(model, contentView);
                }
                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each event goes first to the view's own touch handling and then to the detector.
                // Returning true consumes the event for this listener.
                contentView.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return copyText(content.text);
            }
        });
    }
}
