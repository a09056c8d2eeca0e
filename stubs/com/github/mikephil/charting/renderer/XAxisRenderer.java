// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class XAxisRenderer {
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }
}
