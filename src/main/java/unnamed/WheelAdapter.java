/*
 * Computes wheel items from min and step on request instead of storing them, mapping a position to
 * its value and a value back to its position.
 */
package unnamed;


/**
 * Wheel of the numbers min..max (both included) in steps of step, each shown by the formatter.
 */
public class WheelAdapter implements com.baijiahulian.common.pickerview.adapter.WheelAdapter<WheelItem> {
    public int min;
    public int max;
    public int step;
    public WheelItem.Formatter formatter;

    public WheelAdapter(int min, int max, WheelItem.Formatter formatter) {
        this(min, max, 1, formatter);
    }

    public WheelAdapter(int min, int max, int step, WheelItem.Formatter formatter) {
        this.min = min;
        this.max = max;
        // A step of 0 or less becomes 1, so the divisions below never divide by zero.
        this.step = step <= 0 ? 1 : step;
        this.formatter = formatter;
    }

    @Override
    public int getItemsCount() {
        // Example: min 0, max 10 and step 3 give 10 / 3 + 1 = 4 items (0, 3, 6, 9); max below min
        // gives 0.
        return max < min ? 0 : (max - min) / step + 1;
    }

    @Override
    public WheelItem getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return new WheelItem(min + index * step, formatter);
    }

    @Override
    public int indexOf(WheelItem item) {
        // Values between steps return -1, e.g. 4 with min 0 and step 3.
        if (item == null || item.value < min || item.value > max || (item.value - min) % step != 0) {
            return -1;
        }
        return (item.value - min) / step;
    }
}
