/*
 * A callback that receives a single result of type T through onResult.
 */
package unnamed;

public interface ResultCallback6<T> {
    void onResult(T result);
}
