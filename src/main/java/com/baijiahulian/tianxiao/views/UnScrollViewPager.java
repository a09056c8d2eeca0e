/*
 * A ViewPager whose swipe paging stays off until setCanScroll(true). While it is locked, both
 * touch callbacks return false, so touches are neither intercepted nor consumed.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnScrollViewPager extends ViewPager {
    /**
     * Starts locked.
     */
    public boolean scrollLocked = true;

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !scrollLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollLocked && super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setCanScroll(boolean flag) {
        scrollLocked = !flag;
    }
}
