/*
 * Mutable holder of one int, zero until assigned.
 */
package unnamed;

public class ValueHolder {
   public int value;
}
