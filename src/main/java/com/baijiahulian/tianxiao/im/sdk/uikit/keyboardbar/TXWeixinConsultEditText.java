/*
 * An EditText that hands three events to single listener slots: the back key before the IME sees
 * it, size changes after the first sizing, and every text change. Each setter replaces the earlier
 * listener, and a null listener sends the event to the default handling or drops it.
 */
package com.baijiahulian.tianxiao.im.sdk.uikit.keyboardbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TXWeixinConsultEditText extends EditText {

    public interface KeyBackListener {
        boolean onKeyBack();
    }

    public interface SizeChangedListener {
        void onSizeChanged();
    }

    public interface TextChangedListener {
        void onTextChanged(CharSequence s);
    }

    public KeyBackListener keyBackListener;
    public TextChangedListener textChangedListener;
    public SizeChangedListener sizeChangedListener;

    public TXWeixinConsultEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With a listener set, its return value alone decides whether the back key is consumed,
        // and the default pre-IME handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyBackListener != null) {
            return keyBackListener.onKeyBack();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // An old height of 0 marks the first sizing, which is not reported.
        if (oldH > 0) {
            if (sizeChangedListener != null) {
                sizeChangedListener.onSizeChanged();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Runs on every change, including text set in code.
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s);
        }
    }

    public void setOnKeyBackListener(KeyBackListener listener) {
        this.keyBackListener = listener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public void setOnTextChangedInterface(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

}
