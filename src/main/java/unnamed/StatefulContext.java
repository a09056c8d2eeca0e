/*
 * Context element carrying a state of type S that is saved into and restored from a
 * CoroutineContext through saveState and restoreState. DefaultImpls gives static forms of fold,
 * get, minusKey and plus that take the instance as $this and forward it unchanged to
 * CoroutineContext.Element's own default bodies, so implementers keep the standard element
 * behaviour.
 */
package unnamed;

public interface StatefulContext<S> extends CoroutineContext.Element {
    void saveState(CoroutineContext context, S state);

    S restoreState(CoroutineContext context);

    /**
     * Default bodies of the context element methods, delegating to the element's own defaults.
     */
    final class DefaultImpls {
        public static <S, R> R fold(StatefulContext<S> $this, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold($this, initial, operation);
        }

        public static <S, E extends CoroutineContext.Element> E get(StatefulContext<S> $this, CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get($this, key);
        }

        public static <S> CoroutineContext minusKey(StatefulContext<S> $this, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey($this, key);
        }

        public static <S> CoroutineContext plus(StatefulContext<S> $this, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus($this, context);
        }
    }
}
