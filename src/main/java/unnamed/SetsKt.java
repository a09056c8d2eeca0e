/*
 * Returns read-only sets in their smallest form: an empty set gives the shared EmptySet, a single
 * element gives a singleton of it, and larger sets come back unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public class SetsKt extends SetUtils {
    public static final <T> Set<T> emptySet() {
        return (Set<T>) EmptySet.INSTANCE;
    }

    public static final <T> Set<T> optimizeReadOnlySet(Set<? extends T> set) {
        Intrinsics.checkParameterIsNotNull(set, "$this$optimizeReadOnlySet");
        if (set.size() != 0) {
            return (Set<T>) (set.size() != 1 ? set : SetUtils.singleton(set.iterator().next()));
        }
        return emptySet();
    }
}
