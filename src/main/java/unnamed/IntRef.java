package unnamed;

import java.io.Serializable;

/**
 * Mutable serializable int box; toString yields only the number.
 */
public final class IntRef implements Serializable {

  public int value;

  @Override public String toString() {
    return String.valueOf(value);
  }
}
