/*
 * Immutable holder of shape groups with a kind character, a ratio, a label and a code; its hash
 * comes only from kind, code and label.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompositeKey {
  public final List<ShapeGroup> items;
  public final char kind;

  public final double ratio;

  public final String label;
  public final String code;


  public CompositeKey(List<ShapeGroup> items, char kind, double ratioA, double ratio,
                      String borderType, String tile) {
    this.items = items;
    this.kind = kind;
    this.ratio = ratio;
    this.label = borderType;
    this.code = tile;

  }

  public List<ShapeGroup> getItems() {
    return items;
  }

  public double getRatio() {
    return ratio;
  }

  @Override
  public int hashCode() {
    return hashKey(kind, code, label);
  }

  /**
   * Folds the three values with the 31 multiplier. For kind 'A' (65) the result is 31*(31*65 +
   * code hash) + label hash. A null string throws NullPointerException.
   */
  public static int hashKey(char ratio, String sides, String borderType) {
    int hashCode = 0;
    hashCode = 31 * hashCode + ratio;
    hashCode = 31 * hashCode + sides.hashCode();
    hashCode = 31 * hashCode + borderType.hashCode();
    return hashCode;
  }


}
