/*
 * Immutable holder of a single string value, read through getValue.
 */
package unnamed;

import java.util.Map;

public class Token {

    public final String value;

    public Token(String value, Map<String, String> options) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
