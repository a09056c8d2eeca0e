/*
 * An ImageView with no behaviour of its own; the two-argument constructor passes a zero default
 * style attribute to the three-argument one.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TXListProgressView extends ImageView {

    public TXListProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXListProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
