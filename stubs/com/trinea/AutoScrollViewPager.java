// Stand-in for Trinea's AutoScrollViewPager (android-auto-scroll-view-pager, repackaged by the app
// under com.trinea): a ViewPager; the app never starts its auto scrolling, so only the view is here.
package com.trinea;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
