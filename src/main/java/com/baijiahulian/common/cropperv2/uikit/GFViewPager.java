/*
 * A ViewPager that passes touch events to the standard pager logic. An IllegalArgumentException
 * thrown there becomes "not handled", so the bad event is swallowed instead of propagating.
 */
package com.baijiahulian.common.cropperv2.uikit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of zoomable photos. Pinch gestures inside a page can hand the pager pointer indexes it
 * no longer tracks; such touch events are dropped instead of crashing.
 */
public class GFViewPager extends ViewPager {

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over the gesture, so its child keeps
            // getting the events.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False tells the caller that this event was not consumed.
            return false;
        }
    }
}
