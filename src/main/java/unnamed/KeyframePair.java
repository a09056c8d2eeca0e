/*
 * Immutable holder of four nullable references, stored exactly as passed to the constructor.
 */
package unnamed;

import android.support.annotation.Nullable;

public class KeyframePair {
  @Nullable public final IntegerKeyframeAnimation startValue;
  @Nullable public final IntegerKeyframeAnimation endValue;
  @Nullable public final FloatAnimatable startInterpolator;
  @Nullable public final FloatAnimatable endInterpolator;

  /**
   * Any argument may be null; none is checked, and start and end animations and interpolators are
   * kept in separate fields.
   */
  public KeyframePair(
      @Nullable IntegerKeyframeAnimation startValue,
      @Nullable IntegerKeyframeAnimation endValue,
      @Nullable FloatAnimatable startInterpolator,
      @Nullable FloatAnimatable endInterpolator) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = startInterpolator;
    this.endInterpolator = endInterpolator;
  }
}
