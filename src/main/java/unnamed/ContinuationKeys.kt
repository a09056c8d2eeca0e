/*
 * Declares a context element, keyed by its companion Key, that wraps continuations; get and
 * minusKey match only that Key, so each instance acts as a one-element context.
 */
package unnamed

/**
 * A context element that can intercept coroutines.
 */
internal interface ContinuationKeys : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationKeys>

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>
    fun releaseInterceptedContinuation(continuation: Continuation<*>) {}

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
            if (key === Key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (key === Key) EmptyCoroutineContext else this
}
