// Stand-in for Trinea's AutoScrollViewPager (android-auto-scroll-view-pager, repackaged by the app
// under com.trinea): a ViewPager that, once startScroll is called, moves to the next page every
// interval milliseconds.
package com.trinea;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    public long interval = 1500;
    public final Handler handler = new Handler();
    public final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            // At the last page this stub stops scrolling for good, while Trinea's pager by default
            // wraps back to the first page and keeps scrolling.
            if (getAdapter() != null && getCurrentItem() + 1 < getAdapter().getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startScroll() {
        handler.removeCallbacks(scrollNext);
        handler.postDelayed(scrollNext, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollNext);
        super.onDetachedFromWindow();
    }
}
