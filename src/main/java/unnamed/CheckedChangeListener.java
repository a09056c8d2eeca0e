/*
 * Callback that receives the new checked state as one boolean.
 */
package unnamed;

public interface CheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
