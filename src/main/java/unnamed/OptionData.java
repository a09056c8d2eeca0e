/*
 * Plain mutable holder for a names array, an index and an enabled flag.
 */
package unnamed;

public final class OptionData {
    public String[] names;
    public int index;
    public boolean enabled;
}
