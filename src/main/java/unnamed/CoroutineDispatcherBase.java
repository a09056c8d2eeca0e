/*
 * Base for dispatchers that sit in a coroutine context as the element under ContinuationKeys.Key.
 * interceptContinuation wraps each continuation in a DispatchedContinuation2 tied to this
 * dispatcher, and subclasses supply dispatch to run its tasks. Key lookup, key removal and
 * continuation release are delegated to ContinuationKeys.Companion.
 */
package unnamed;

/**
 * 协程分发基类，实现协程拦截接口
 */
public abstract class CoroutineDispatcherBase extends ContextElement implements ContinuationKeys {
    public CoroutineDispatcherBase() {
        super(ContinuationKeys.Key);
    }

    public abstract void dispatch(CoroutineContext context, Runnable task);

    /**
     * The base always reports that dispatch is needed; subclasses may override this.
     */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    @Override
    public void releaseInterceptedContinuation(Continuation2<?> continuation) {
        ContinuationKeys.Companion.release(this, continuation);
    }

    @Override
    public final <T> Continuation2<T> interceptContinuation(Continuation2<? super T> continuation) {
        return new DispatchedContinuation2<>(this, continuation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return ContinuationKeys.Companion.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return ContinuationKeys.Companion.minusKey(this, key);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Gives the class name, '@' and the hex address.
        stringBuilder.append(DebugFlags.getClassName(this));
        stringBuilder.append('@');
        stringBuilder.append(DebugFlags.getHexAddress(this));
        return stringBuilder.toString();
    }
}
