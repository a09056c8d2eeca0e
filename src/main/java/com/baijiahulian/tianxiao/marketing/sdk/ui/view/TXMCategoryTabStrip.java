/*
 * Lets a marketing category pager retitle one tab after the tabs exist, by reaching into the
 * strip's first child, which holds one view per tab.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;

/**
 * Tab strip of the marketing category pagers (article types, commission tabs); a tab's title can
 * be changed after the tabs are built, e.g. to show a count.
 */
public class TXMCategoryTabStrip extends PagerSlidingTabStrip {

    public TXMCategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTitle(int position, String title) {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // Nothing happens before the tabs are built or for a position out of range, e.g. 3 when
        // there are 3 tabs.
        if (tabs == null || position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(position);
        // A tab whose view is not a TextView keeps its old title.
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }
}
