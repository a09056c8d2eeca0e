package com.baijiahulian.tianxiao.uikit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout whose app bar can be barred from being dragged by touches on the header
 * itself (used when the list is too short to scroll the header away).
 */
public class TXCoordinatorLayout extends CoordinatorLayout {

    public boolean headerAreaTouchScroll = true;

    public TXCoordinatorLayout(Context context) {
        super(context);
    }

    public TXCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderAreaTouchScroll(boolean scrollable) {
        headerAreaTouchScroll = scrollable;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof AppBarLayout)) {
                continue;
            }
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
            if (behavior == null) {
                behavior = new AppBarLayout.Behavior();
                lp.setBehavior(behavior);
            }
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return headerAreaTouchScroll;
                }
            });
        }
    }
}
