/*
 * GridView that measures its height with AT_MOST and a very large size, so it grows tall enough to
 * show every row, for example inside a scrolling parent.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits MeasureSpec reserves for size; the top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec
                .AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
