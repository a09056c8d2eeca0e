/*
 * Gives a size hint for building a new collection from any iterable.
 */
package unnamed;

import java.util.Collection;

/**
 * Helpers for sizing new collections from an iterable.
 */
public class CollectionUtil {

    /**
     * The iterable's size when it is a collection, otherwise the given default.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // A list of 5 gives 5; a plain iterable that is not a Collection, or null, gives
        // defaultSize.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
