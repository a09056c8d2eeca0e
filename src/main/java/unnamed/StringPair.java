/*
 * Holds a mutable key and value, both strings, either of which may be null.
 */
package unnamed;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
