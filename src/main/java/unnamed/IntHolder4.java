package unnamed;

import java.io.Serializable;

/**
 * Mutable serializable int box; toString yields only the number.
 */
public final class IntHolder4 implements Serializable {

  public int value;

  @Override public String toString() {
    return String.valueOf(value);
  }
}
