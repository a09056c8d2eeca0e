/*
 * One-shot global-layout listener that moves a TextView back to Y = 0 after a layout pass, then
 * unregisters itself so later layouts leave its position alone.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class ResetYOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView view;

    ResetYOnLayoutListener(final TextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.setY(0.0f);
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
    }
}
