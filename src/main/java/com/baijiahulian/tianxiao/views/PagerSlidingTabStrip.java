package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tab strip of com.astuetz, with tab titles from a title provider (d) when the pager's
 * adapter is one, and a switch for whether tapping a tab scrolls the pager smoothly.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    /** Adapter that names its tabs (b = the title of the tab at a position). */
    public interface d {
        CharSequence b(int position);

        View c(int position);

        int a(int position);
    }

    public ViewPager viewPager;
    public boolean smoothScrollEnabled = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        super.setViewPager(pager);
    }

    public void setSmoothScrollEnabled(boolean enabled) {
        this.smoothScrollEnabled = enabled;
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (viewPager == null || getChildCount() == 0) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (adapter instanceof d && tab instanceof TextView) {
                ((TextView) tab).setText(((d) adapter).b(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, smoothScrollEnabled);
                }
            });
        }
    }
}
