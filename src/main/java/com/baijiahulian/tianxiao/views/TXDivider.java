package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

/**
 * A divider line: the divider colour unless the layout gives a background, one divider-line
 * thick unless the layout gives a height.
 */
public class TXDivider extends View {

    public TXDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.tx_divide_ui2));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int line = getResources().getDimensionPixelSize(R.dimen.tx_height_divider_line);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(line, getSuggestedMinimumHeight()), heightMeasureSpec));
    }
}
