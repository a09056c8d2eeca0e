/*
 * Lets a listener react to Backspace in an EditText by watching both key events through onKey and
 * delete notices from a DelKeyInputConnection through onDelete. The delState field keeps the two
 * paths exclusive: whichever reports a delete first claims it, the other then returns false, and
 * each new input connection resets the claim.
 */
package com.baijiahulian.tianxiao.views.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import unnamed.DelKeyInputConnection;

/**
 * EditText 监听软键盘Del事件
 */

public class TXDelEventEditText extends EditText implements View.OnKeyListener, DelKeyInputConnection.DelKeyListener {

    /**
     * Asked on each claimed delete; its return value becomes this view's answer to whether the
     * delete was consumed.
     */
    public DelEventListener delListener;
    // 0: 未确定, 1: 由按键事件处理, 2: 由输入连接处理
    public int delState = 0;

    public TXDelEventEditText(Context context, AttributeSet attr) {
        this(context, attr, android.R.attr.editTextStyle);
    }

    public TXDelEventEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        initListener();
    }

    public final void initListener() {
        setOnKeyListener(this);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The call is kept for what it writes into outAttrs; the connection it returns is replaced
        // by the DelKeyInputConnection built below.
        super.onCreateInputConnection(outAttrs);
        DelKeyInputConnection myInputConnection = new DelKeyInputConnection(this);
        outAttrs.initialSelStart = this.getSelectionStart();
        outAttrs.initialSelEnd = this.getSelectionEnd();
        outAttrs.initialCapsMode = myInputConnection.getCursorCapsMode(getInputType());
        myInputConnection.setDelKeyListener(this);
        // Reset so either path can claim deletes again on the new connection.
        this.delState = 0;
        return myInputConnection;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_DEL:
                if (this.delState == 2) {
                    return false;
                }
                // The claim is taken on any key action, but the listener is asked only on
                // ACTION_DOWN, so the key release returns false.
                delState = 1;
                return delListener != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && delListener.onDelete();
            default:
                return false;
        }
    }

    @Override
    public boolean onDelete() {
        if (this.delState == 1) {
            return false;
        }
        this.delState = 2;
        return delListener != null && delListener.onDelete();
    }

    public void setDelListener(DelEventListener delListener) {
        this.delListener = delListener;
    }

    public interface DelEventListener {
        boolean onDelete();
    }
}
