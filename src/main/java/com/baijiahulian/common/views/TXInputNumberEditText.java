/*
 * An AppCompatEditText that starts with numeric input allowing a decimal point; the one-argument
 * constructor passes null attributes to the two-argument one, which sets that input type.
 */
package com.baijiahulian.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Edit text for numbers, as the input dialogs of TXDialog hold.
 */
public class TXInputNumberEditText extends AppCompatEditText {

    public TXInputNumberEditText(Context context) {
        this(context, null);
    }

    public TXInputNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
