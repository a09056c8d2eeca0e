/*
 * Holds a fixed value. updateValue passes the fraction, the endpoints and the range to its own
 * ValueDelegate, then resolve returns the value given to the constructor, whatever the delegate
 * did.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class ValueHolder4<T>
{
  @Nullable
  private T value;
  private final ValueDelegate<T> delegate;

  public T resolve(ValueDelegate<T> delegate)
  {
    return this.value;
  }

  @RestrictTo({RestrictTo.Scope.LIBRARY})
  public final T updateValue(float fraction, float xIn, T valueFrom, T valueTo, float xMin, float xMax, float times)
  {
    ValueDelegate<T> delegate = this.delegate;
    delegate.update(fraction, xIn, valueFrom, valueTo, xMin, xMax, times);
    return resolve(delegate);
  }

  @RestrictTo({RestrictTo.Scope.LIBRARY})
  public final void addCallback(@Nullable Animation2<?, ?> start)
  {
  }

  public ValueHolder4(@Nullable T value)
  {
    this.delegate = new ValueDelegate<>();
    this.value = null;
    this.value = value;
  }
}
