/*
 * Static factory that builds a Pair, inferring its type arguments from the two values.
 */
package unnamed;

public final class PairUtils {
    public static final  <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }
}
