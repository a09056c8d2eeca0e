package com.baijiahulian.tianxiao.ui.repo;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Text view for repository file names: a name longer than the lines allow is cut with an ellipsis
 * in the middle, so the start of the name and its extension both stay visible.
 */
public class TXEllipsizingTextView extends AppCompatTextView {

    public TXEllipsizingTextView(Context context) {
        this(context, null);
    }

    public TXEllipsizingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TXEllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }
}
