/*
 * Continuation base that stores its own coroutine context and lazily builds an intercepted form of
 * itself from that context's ContinuationKeys element. getIntercepted caches the interceptor's
 * result in the intercepted field, or caches this when there is no interceptor or it returns null.
 * releaseIntercepted passes a cached interceptor result back to that interceptor and replaces the
 * cache with ReleasedContinuation.INSTANCE, so release is expected to follow interception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * ContinuationImpl，一个续延类
 */
public abstract class ContinuationImpl
        extends Continuation {
    public final CoroutineContext _context;

    /**
     * _context is null when the one-argument constructor receives a null completion, and
     * getContext then throws a NullPointerException.
     */
    public ContinuationImpl(Continuation2<Object> completion, CoroutineContext _context) {
        super(completion);
        this._context = _context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return context;
    }

    // 保存了原始经过转换的Continuation对象
    public transient Continuation2<Object> intercepted;

    /**
     * Only a cached value that differs from this came from an interceptor, so only that case looks
     * up the ContinuationKeys element. The element must still be in the context, or a
     * NullPointerException is thrown.
     */
    @Override
    public void releaseIntercepted() {
        Continuation2<Object> current =
                this.intercepted;

        // created interceptor?
        if (current != null && current != this) {
            CoroutineContext context = this.getContext();
            CoroutineContext.Element element = context.get(ContinuationKeys.Key);

            if (element == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                ContinuationKeys delegatedCont = (ContinuationKeys) element;
                delegatedCont.releaseInterceptedContinuation(current);
            }
        }

        // Because the field is now non-null, a later getIntercepted returns this sentinel instead
        // of intercepting again.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }

    // 懒加载拦截后的Continuation，无拦截器时返回自身
    public final Continuation2<Object> getIntercepted() {
        Continuation2 result = this.intercepted;
        if (this.intercepted == null) {
            CoroutineContext.Element element = this.getContext().get(ContinuationKeys.Key);

            if (element != null) {
                ContinuationKeys interceptor =
                        (ContinuationKeys) element;
                result = interceptor.interceptContinuation(this);
            } else {
                result = null;
            }

            // A null result from the interceptor falls back to this, the same as having no
            // interceptor.
            if (result == null) {
                result = this;
            }

            this.intercepted = result;
        }

        return this.intercepted;
    }

    public ContinuationImpl(Continuation2<Object> completion) {
        this(completion, completion != null ? completion.getContext() : (CoroutineContext) null);
    }

}
