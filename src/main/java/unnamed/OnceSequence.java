/*
 * Wraps a sequence so it can be iterated only once: the first iterator() call takes the stored
 * source, and every later call throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements SequenceSource<T> {
    public final AtomicReference<SequenceSource<T>> sequenceRef;

    public OnceSequence(SequenceSource<? extends T> sequence) {
        Checks.checkParameterNotNull(sequence, "sequence");
        sequenceRef = new AtomicReference(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet keeps that rule across threads: only one concurrent caller receives the
        // non-null source.
        SequenceSource<T> source = this.sequenceRef.getAndSet(null);
        if (source == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        } else {
            return source.iterator();
        }
    }
}
