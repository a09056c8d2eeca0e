package unnamed;

/**
 * Marker of a function object returning R (kotlin.Function in the coroutine code copied here).
 */
public interface Function<R> {
}
