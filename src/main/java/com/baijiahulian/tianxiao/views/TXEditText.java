/*
 * Adds no behaviour of its own: the one constructor passes the inflation context and attributes
 * straight to the parent edit text.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same edit text as views.text.TXEditText, under the package the data-binding classes and
 * forms import it from.
 */
public class TXEditText extends com.baijiahulian.tianxiao.views.text.TXEditText {

    public TXEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
