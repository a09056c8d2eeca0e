/*
 * A ScrollView whose height never exceeds maxHeight pixels, which comes from sv_max_height or is
 * 400 by default.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TXEScrollViewWithMaxHeight extends ScrollView {
    public int maxHeight = 400;

    public TXEScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXEScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXEScrollViewWithMaxHeight, defStyle, 0);
        // Without the attribute maxHeight keeps its 400 default.
        if (a.hasValue(R.styleable.TXEScrollViewWithMaxHeight_sv_max_height)) {
            maxHeight = a.getDimensionPixelSize(R.styleable.TXEScrollViewWithMaxHeight_sv_max_height, 400);
        }
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined: content up to maxHeight wraps, and
        // anything taller scrolls within that height, whatever height the parent offered.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
