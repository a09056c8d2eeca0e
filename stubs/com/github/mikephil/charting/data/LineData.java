// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> mDataSets;

    /**
     * Fixed-size here, unlike MPAndroidChart's growable list.
     */
    public LineData(LineDataSet... dataSets) { mDataSets = Arrays.asList(dataSets); }
    public List<LineDataSet> getDataSets() { return mDataSets; }
}
