package unnamed;

/**
 * Two-argument function producing R. It is also a Function of the same result type.
 */
public interface BinaryFunction<P1, P2, R> extends Function<R> {
  public R apply(P1 p1, P2 p2);
}
