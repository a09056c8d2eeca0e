/*
 * Holds one public mutable int count, which starts at zero.
 */
package unnamed;

public class Counter {

    public int count;

}
