/*
 * Abstract base for c42.b elements that keep one key fixed at construction. fold, get, minusKey
 * and plus each pass their argument and its name to k52.c, then hand this element and that
 * argument to the matching static helper in c42.b.a.
 */
package unnamed;

public abstract class ContextElement implements c42.b {
    private final c42.c<?> key;

    @Override
    public <R> R fold(R initial, a52<? super R, ? super c42.b, ? extends R> operation) {
        k52.c(operation, "operation");
        return c42.b.a.a(this, initial, operation);
    }

    @Override
    public <E extends c42.b> E get(c42.c<E> key) {
        k52.c(key, "key");
        return c42.b.a.b(this, key);
    }

    @Override
    public c42.c<?> getKey() {
        return this.key;
    }

    @Override
    public c42 minusKey(c42.c<?> key) {
        k52.c(key, "key");
        return c42.b.a.c(this, key);
    }

    @Override
    public c42 plus(c42 context) {
        k52.c(context, "context");
        return c42.b.a.d(this, context);
    }

    public ContextElement(c42.c<?> key) {
        k52.c(key, "key");
        this.key = key;
    }
}
