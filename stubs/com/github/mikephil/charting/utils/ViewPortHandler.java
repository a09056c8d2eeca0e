// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setContent(float left, float top, float right, float bottom) { mContentRect.set(left, top, right, bottom); }
    public float contentWidth() { return mContentRect.width(); }
    public float offsetLeft() { return mContentRect.left; }
}
