/*
 * Adds each element of an iterable to a collection and returns whether the collection changed.
 * When the source is itself a Collection, it takes the bulk addAll path.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtilsKt2 extends CollectionUtilsBase {

    public static final <T> boolean addAllFrom(Collection<? super T> $receiver, Iterable<? extends T> elements) {
        Intrinsics.checkParameterIsNotNull($receiver, "$this$addAll");
        Intrinsics.checkParameterIsNotNull(elements, "elements");
        boolean changed;
        // A plain iterable is walked one element at a time, and the result is true if any single
        // add changed the receiver. An empty iterable, or one whose elements are all rejected,
        // returns false.
        if (elements instanceof Collection) {
            changed = $receiver.addAll((Collection) elements);
        } else {
            boolean result = false;
            Iterator<? extends T> iterator = elements.iterator();

            while (iterator.hasNext()) {
                T item = iterator.next();
                if ($receiver.add(item)) {
                    result = true;
                }
            }

            changed = result;
        }

        return changed;
    }
}
