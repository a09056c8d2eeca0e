/*
 * Holds one mutable enabled flag, set at construction.
 */
package unnamed;

public class Toggle {
    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
