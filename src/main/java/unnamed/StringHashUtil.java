/*
 * Holds one static helper that concatenates a collection's items into a single string.
 */
package unnamed;

import java.util.Collection;

/**
 * Text helpers of the push message cache.
 */
public class StringHashUtil {

    /**
     * The items' texts with separator between them ("" for none).
     */
    public static String join(Collection<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        // first suppresses the separator before the first item, so [a, b] with "," gives "a,b". A
        // null item is written as "null".
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                builder.append(separator);
            }
            builder.append(item);
            first = false;
        }
        return builder.toString();
    }
}
