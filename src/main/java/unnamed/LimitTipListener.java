/*
 * A single callback with no arguments; the implementer decides how the tip is shown.
 */
package unnamed;

/**
 * Told when input was cut at its length limit, so the user can be shown why.
 */
public interface LimitTipListener {
    void showLimitTip();
}
