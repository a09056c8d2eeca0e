/*
 * Holds the keyframes of an animated value: one fixed value becomes a one-keyframe list, and
 * toString lists the keyframes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeAnimation<V, O> implements KeyframeProvider<V, O> {
  public final List<Keyframe<V>> keyframes;

  public BaseKeyframeAnimation(V value) {
    this(Collections.singletonList(new Keyframe<V>(value)));
  }

  public BaseKeyframeAnimation(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // An empty list gives an empty string.
    if (!keyframes.isEmpty()) {
      sb.append("values=").append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
