/*
 * EditText that exposes three optional callbacks: the back key before the soft keyboard consumes
 * it, size changes after the first layout, and every text change. Each listener is held in a
 * single field, so setting a new one replaces the old, and passing null turns that callback off.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class TXWLEditText extends AppCompatEditText {

    public OnKeyBackListener keyBackListener;
    public OnTextChangedListener textChangedListener;
    public OnSizeChangedListener sizeChangedListener;

    public TXWLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs for both the down and up events of a back press, so a set listener is called twice
        // per press; its return value replaces the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyBackListener != null) return keyBackListener.onKeyBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skip the initial layout, where the old height is still zero
        if (oldh > 0) if (sizeChangedListener != null) sizeChangedListener.onSizeChanged2();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change, including programmatic setText, and hands over the whole current
        // text rather than the changed range.
        if (textChangedListener != null) textChangedListener.onTextChanged2(text);
    }

    public void setOnKeyBackListener(OnKeyBackListener keyBackListener) {
        this.keyBackListener = keyBackListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public void setOnTextChangedInterface(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public interface OnKeyBackListener {
        /**
         * @return true if the back key press was handled
         */
        boolean onKeyBack();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2();
    }

    public interface OnTextChangedListener {
        void onTextChanged2(CharSequence text);
    }
}
