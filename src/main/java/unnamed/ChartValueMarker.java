/*
 * Holds a line chart marker's settings: its Context, the text colour, whether the value shows as
 * an integer, a pixel offset and the chart itself, each filled through its own setter.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;

/**
 * Marker above the highlighted point of a tendency chart: the value in the line's colour, as a
 * whole number or with decimals, at an offset from the point.
 */
public class ChartValueMarker implements IMarker {
    public Context context;
    public int color;
    public boolean isInt;
    public int offsetX;
    public int offsetY;
    public LineChart chart;

    public ChartValueMarker(Context context) {
        this.context = context;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIsInt(boolean isInt) {
        this.isInt = isInt;
    }

    /**
     * x and y are stored as offsetX and offsetY, the marker's shift from the highlighted point.
     */
    public void setPoint(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setChart(LineChart chart) {
        this.chart = chart;
    }
}
