/*
 * Shows a text chat message and lets a long press reach the item listener without the release that
 * follows also counting as a tap. The long-click handler sets longPressed, and onTouch consumes
 * the next ACTION_UP and clears the flag; all other touch events pass through.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLTextMessageBodyModel;

public class TextMessageCell extends WeLiveMessageCell implements View.OnTouchListener {
    public TextView contentText;
    /**
     * Set only by the long-click handler when a listener exists, and cleared by the next ACTION_UP
     * in onTouch.
     */
    public boolean longPressed;

    public TextMessageCell(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    public TextMessageCell(ResendListener resendListener, ItemClickListener itemClickListener) {
        super(resendListener, itemClickListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_message_text;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        contentText = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void bindData(final TXWLMessageModel model, boolean selected) {
        super.bindData(model, selected);
        if (model == null) {
            return;
        }

        // bindData requires a text message body; any other body type throws ClassCastException
        // here.
        TXWLTextMessageBodyModel body = (TXWLTextMessageBodyModel) model.messageBody;
        contentText.setText(body.content);
        contentText.setOnTouchListener(this);
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    TextMessageCell.this.longPressed = true;
                    itemListener.onItemLongClick(v, model);
                }
                // Returning true consumes the long click even when there is no listener, so no
                // normal click follows it.
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (longPressed) {
                // swallow the release that ends a long press
                longPressed = false;
                return true;
            }
        }
        return false;
    }
}
