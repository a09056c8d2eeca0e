/*
 * Draws page dots as plain views with oval GradientDrawable backgrounds. init rebuilds them and
 * setSelected recolours them, so init must come first.
 */
package com.baijiahulian.common.tools.viewsupport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: init(count) makes the dots, setSelected(position) marks the current page.
 */
public class SlideDotView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#80FFFFFF");
    private static final int COLOR_SELECTED = Color.WHITE;

    public SlideDotView(Context context) {
        this(context, null);
    }

    public SlideDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void init(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // 6dp dots with 3dp on each side, rounded; at density 3 that gives 18px dots whose centres
        // are 36px apart.
        int size = (int) (6 * density + 0.5f);
        int margin = (int) (3 * density + 0.5f);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            // Each dot gets its own drawable, so recolouring one leaves the others alone; after
            // init, no dot is selected.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(COLOR_NORMAL);
            dot.setBackground(shape);
            addView(dot);
        }
    }

    /**
     * A position outside the dots leaves none marked.
     */
    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Expects every child to be a dot made by init, because the background is cast to
            // GradientDrawable.
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
