// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected boolean mMultiLineLabelEnabled;
    protected Paint mMultiLineLabelPaint;

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public void setMultiLineLableEnabled(boolean enabled) { mMultiLineLabelEnabled = enabled; }
    public void setMultiLinaLablePaint(Paint paint) { mMultiLineLabelPaint = paint; }
}
