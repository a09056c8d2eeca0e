package unnamed;

public interface Continuation2<T> {

    /**
     * Returns the context of this continuation.
     */
    CoroutineContext getContext();

    /**
     * The result arrives as an untyped Object; the receiver must cast it.
     */
    void onResult(Object o);
}
