/*
 * Wraps Collections.singleton and asserts through Kotlin's Intrinsics that the result is non-null,
 * returning an immutable one-element set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Set;

public class SetUtils {

    public final static <T> Set<T> singleton(T element) {
        Set<T> singleton = Collections.singleton(element);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }

}
