/*
 * Mutable holder for one boolean flag, which is false until it is set.
 */
package unnamed;

public class ToggleFlag {
    public boolean enabled;
}
