/*
 * On each change to the dependency view, calls adjustHeight on every TXCustomFieldsLayout found
 * inside the child, then delegates to TXCollapsingBehavior. The layouts are located by a
 * depth-limited search on the first callback and cached in customFieldsLayouts, so layouts added
 * later are not picked up.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.views;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;
import com.baijiahulian.tianxiao.views.TXCollapsingBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM折叠、展开行为类
 */
public class TXCrmCollapsingBehavior extends TXCollapsingBehavior {
    public List<TXCustomFieldsLayout> customFieldsLayouts;
    /**
     * Reset per search in findFieldsLayouts; it tracks the current nesting depth, so searches
     * stop after ten nested groups.
     */
    public int recursionDepth = 0;

    public TXCrmCollapsingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops at a TXCustomFieldsLayout without searching its children, and adds found layouts depth
     * first in child order.
     */
    public final void collectFieldsLayouts(ViewGroup parent, List<TXCustomFieldsLayout> customFieldsLayouts) {
        if (recursionDepth >= 10) {
            //深度过大，防止堆栈溢出，跳过
            return;
        }
        // Depth rises on entry and drops on exit, so it equals the number of groups currently open
        // in the search.
        ++recursionDepth;

        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TXCustomFieldsLayout) {
                customFieldsLayouts.add((TXCustomFieldsLayout) child);
            } else if (child instanceof ViewGroup) {
                collectFieldsLayouts((ViewGroup) child, customFieldsLayouts);
            }
        }
        --recursionDepth;
    }

    public final List<TXCustomFieldsLayout> findFieldsLayouts(View child) {
        recursionDepth = 0;
        List<TXCustomFieldsLayout> customFieldsLayouts = new ArrayList<>();
        if (child instanceof TXCustomFieldsLayout) {
            customFieldsLayouts.add((TXCustomFieldsLayout) child);
        } else {
            // A child that is neither a TXCustomFieldsLayout nor a ViewGroup fails this cast.
            collectFieldsLayouts((ViewGroup) child, customFieldsLayouts);
        }
        return customFieldsLayouts;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // An empty result is still non-null, so the search runs only once per behavior instance.
        if (customFieldsLayouts == null) {
            customFieldsLayouts = findFieldsLayouts(child);
        }
        int size = customFieldsLayouts.size();
        for (int i = 0; i < size; i++) {
            customFieldsLayouts.get(i).adjustHeight();
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
