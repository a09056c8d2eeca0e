// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Extends View, not ViewGroup as MPAndroidChart's LineChart does, and draws nothing.
 */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ChartTouchListener mChartTouchListener = new ChartTouchListener();
    private final XAxisRenderer mXAxisRenderer = new XAxisRenderer();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private IMarker mMarker;
    private boolean mScaleEnabled = true, mDrawMarkers = true;
    private float mMinOffset = 15f, mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public LineChart(Context context) { super(context); }

    public void setData(LineData data) { mData = data; invalidate(); }
    public LineData getData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public ChartTouchListener getOnTouchListener() { return mChartTouchListener; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setMarker(IMarker marker) { mMarker = marker; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    public void setExtraLeftOffset(float offset) { mExtraLeft = offset; }
    public void setExtraTopOffset(float offset) { mExtraTop = offset; }
    public void setExtraRightOffset(float offset) { mExtraRight = offset; }
    public void setExtraBottomOffset(float offset) { mExtraBottom = offset; }
    /**
     * animateY only redraws at once, unlike MPAndroidChart, which animates the values in over
     * durationMillis.
     */
    public void animateY(int durationMillis) { invalidate(); }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // MPAndroidChart converts the offsets from dp to pixels and takes the larger of the
        // minimum offset and the extra offset plus axis and legend sizes. Here both are added in
        // raw pixels, so a minimum of 15 and an extra left of 10 put the left edge at 25.
        mViewPortHandler.setContent(mMinOffset + mExtraLeft, mMinOffset + mExtraTop,
                w - mMinOffset - mExtraRight, h - mMinOffset - mExtraBottom);
    }
}
