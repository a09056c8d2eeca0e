package unnamed;

/** {@link TypedValueBase} subclass built from a byte value. */
public class ByteTypedValue extends TypedValueBase {
  /**
   * Only the byte reaches TypedValueBase.
   */
  public ByteTypedValue(byte baseValue, TypedValueBase node) {
    super(baseValue);
  }
}
