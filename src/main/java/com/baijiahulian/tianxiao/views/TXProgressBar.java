/*
 * Puts the progress bar into indeterminate mode after the layout attributes are applied, so it
 * always spins rather than showing a fraction.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading spinner.
 */
public class TXProgressBar extends ProgressBar {

    public TXProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
