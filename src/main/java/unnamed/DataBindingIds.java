/*
 * Holds a single shared integer constant, VALUE, equal to 4.
 */
package unnamed;

public class DataBindingIds {
    public static final int VALUE = 4;
}
