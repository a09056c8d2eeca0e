// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private boolean mDrawFilled, mDrawValues = true, mHighlightEnabled = true, mDrawHighlightIndicators = true,
            mDrawCircleHole = true, mVisible = true;
    private float mCircleRadius = 4f, mLineWidth = 1f;
    private int mCircleColor, mColor, mFillColor;

    public LineDataSet(List<Entry> values, String label) { mValues = values; mLabel = label; }
    public List<Entry> getValues() { return mValues; }
    public void setDrawFilled(boolean v) { mDrawFilled = v; }
    public void setDrawValues(boolean v) { mDrawValues = v; }
    public void setHighlightEnabled(boolean v) { mHighlightEnabled = v; }
    public void setDrawHighlightIndicators(boolean v) { mDrawHighlightIndicators = v; }
    public void setDrawCircleHole(boolean v) { mDrawCircleHole = v; }
    /**
     * Kept as given; MPAndroidChart converts dp to pixels and ignores radii under 1.
     */
    public void setCircleRadius(float v) { mCircleRadius = v; }
    public void setVisible(boolean v) { mVisible = v; }
    public boolean isVisible() { return mVisible; }
    public void setCircleColor(int v) { mCircleColor = v; }
    public void setColor(int v) { mColor = v; }
    public void setFillColor(int v) { mFillColor = v; }
    /**
     * Kept as given; MPAndroidChart clamps the width to 0 through 10 and converts dp to pixels.
     */
    public void setLineWidth(float v) { mLineWidth = v; }
}
