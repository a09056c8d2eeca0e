/*
 * Pairs an int with an optional formatter; toString uses the formatter when one is set and the
 * plain number otherwise.
 */
package unnamed;

/**
 * A number on a picker wheel, shown through its formatter (e.g. 2019 as "2019年").
 */
public class WheelItem {

    public interface Formatter {
        String format(WheelItem item);
    }

    /**
     * Adds nothing to Formatter; the picker dialog's anonymous formatters implement it.
     */
    public interface WheelItemFormatter extends Formatter {
    }

    public int value;
    public Formatter formatter;

    public WheelItem(int value, Formatter formatter) {
        this.value = value;
        this.formatter = formatter;
    }

    @Override
    public String toString() {
        return formatter != null ? formatter.format(this) : String.valueOf(value);
    }
}
