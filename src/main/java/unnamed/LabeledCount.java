/*
 * Pairs a name with an integer count; both fields are public and mutable.
 */
package unnamed;

public class LabeledCount {

    public String name;
    public int count;

    public LabeledCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
