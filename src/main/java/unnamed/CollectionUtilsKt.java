/*
 * Turns a SequenceSource into collections by draining its iterator. collectTo appends each element
 * in iteration order to a caller-given collection. toMutableList collects into a fresh ArrayList,
 * and toList passes that list to ListUtilsKt.toReadOnlyList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtilsKt extends IterableBase {
    /**
     * Returns the same destination it was given. Elements already in it are kept, and repeated
     * elements are added as far as that collection's add permits, so a list keeps duplicates and a
     * set drops them.
     */
    public static final <T, C extends Collection<? super T>> C collectTo(SequenceSource<? extends T> $this$toCollection, C destination) {
        NullChecks.checkNotNullParameter($this$toCollection, "$this$toCollection");
        NullChecks.checkNotNullParameter(destination, "destination");
        Iterator<? extends T> iterator = $this$toCollection.iterator();
        while (iterator.hasNext()) {
            T element = iterator.next();
            destination.add(element);
        }
        return destination;
    }

    public static final <T> List<T> toList(SequenceSource<? extends T> $this$toList) {
        NullChecks.checkNotNullParameter($this$toList, "$this$toList");
        return ListUtilsKt.toReadOnlyList(toMutableList($this$toList));
    }

    public static final <T> List<T> toMutableList(SequenceSource<? extends T> $this$toMutableList) {
        NullChecks.checkNotNullParameter($this$toMutableList, "$this$toMutableList");
        // A new ArrayList is created on each call, so every result is independent of earlier ones.
        return collectTo($this$toMutableList, new ArrayList<T>());
    }
}
