package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Behaviour of the content below a collapsing header: it is laid out under the AppBarLayout and
 * follows it as the header collapses and expands.
 */
public class TXCollapsingBehavior extends AppBarLayout.ScrollingViewBehavior {

    public TXCollapsingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
