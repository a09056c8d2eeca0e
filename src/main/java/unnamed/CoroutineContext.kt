/*
 * Models a context as elements found by their Key. An Element is itself a context of one: get and
 * minusKey match only its own key, and fold applies the operation once. plus folds the right-hand
 * context into the left one element at a time, so an element replaces any left entry with the same
 * key.
 */
package unnamed

public interface CoroutineContext {

    public operator fun <E : Element> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    public operator fun plus(context: CoroutineContext): CoroutineContext =
            if (context === EmptyCoroutineContext) this else // fast path
                context.fold(this) { acc, element ->
                    val removed = acc.minusKey(element.key)
                    // When removing the key empties the accumulator, the incoming element alone
                    // becomes the result, with no nesting.
                    if (removed === EmptyCoroutineContext)
                        element
                    else {
                        // keep the interceptor last in the context
                        val interceptor = removed[ContinuationKeys.Key]
                        if (interceptor == null)
                            CombinedContext(removed, element)
                        else {
                            // The interceptor is removed and re-added on the outside, which keeps
                            // it in the outermost position after every addition.
                            val left = removed.minusKey(ContinuationKeys.Key)
                            if (left === EmptyCoroutineContext) CombinedContext(element, interceptor)
                            else
                                CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }

    public fun minusKey(key: Key<*>): CoroutineContext
    public interface Key<E : Element>
    public interface Element : CoroutineContext {
        public val key: Key<*>
        public override operator fun <E : Element> get(key: Key<E>): E? =
                @Suppress("UNCHECKED_CAST")
                if (this.key == key) this as E else null
        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
                operation(initial, this)
        public override fun minusKey(key: Key<*>): CoroutineContext =
                if (this.key == key) EmptyCoroutineContext else this
    }
}
