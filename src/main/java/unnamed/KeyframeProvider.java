/*
 * Source of an n2 animation parameterized by K and A.
 */
package unnamed;

public interface KeyframeProvider<K, A> {
    n2<K, A> createAnimation();
}
