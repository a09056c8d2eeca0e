/*
 * Static array helpers: asList exposes an array as a List through ArrayUtils2, and sortWith sorts
 * the array in place with a comparator; both reject a null array or comparator through Kotlin's
 * Intrinsics checks before doing any work.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ArraysKt extends ArraysKt__ArraysKt {
    /**
     * Returns a {@link List} that wraps the original array.
     */
    public static final <T> List<T> asList(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "$this$asList");
        List<T>  list = ArrayUtils2.asList(array);
        Intrinsics.checkExpressionValueIsNotNull(list, "ArraysUtilJVM.asList(this)");
        return list;
    }

    /**
     * Sorts this array with the specified {@link Comparator}.
     */
    public static final <T> void sortWith(T[] array, Comparator<? super T> comparator) {
        Intrinsics.checkParameterIsNotNull(array, "$this$sortWith");
        Intrinsics.checkParameterIsNotNull(comparator, "comparator");
        // Arrays of length 0 or 1 are already sorted, so the sort call is skipped.
        if (array.length > 1) {
            java.util.Arrays.sort(array, comparator);
        }
    }
}
