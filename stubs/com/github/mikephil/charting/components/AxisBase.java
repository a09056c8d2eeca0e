// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected int mAxisLineColor;
    protected int mGridColor;
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mDrawLabels = true;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public void setGridColor(int color) { mGridColor = color; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    /**
     * The count is kept as given; MPAndroidChart clamps it to 2..25.
     */
    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    /**
     * Null until set; MPAndroidChart supplies a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }
}
