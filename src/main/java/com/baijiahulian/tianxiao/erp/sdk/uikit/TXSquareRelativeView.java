/*
 * A RelativeLayout kept square by measuring with the width spec for both dimensions, so its height
 * follows the width it is given.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TXSquareRelativeView extends RelativeLayout {

    public TXSquareRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
