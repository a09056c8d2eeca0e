package unnamed;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */

public class NumericWheelAdapter extends BaseArrayAdapter {
    /** The minimum value. */
    public int minValue;

    /** The maximum value. */
    public int maxValue;

    /** The format string */
    public String format;

    public NumericWheelAdapter(Context context,
                               int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context,
                               int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index maps to minValue + index. Example: min 5, max 9 gives five items, index 2 is
            // 7; the format pattern, when set, controls the text.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are inclusive; if max is below min the count is zero or negative.
        return maxValue - minValue + 1;
    }
}
