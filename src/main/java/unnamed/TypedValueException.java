/*
 * Subclass of TypedValueBase that passes the byte on and ignores pointClass.
 */
package unnamed;

public class TypedValueException extends TypedValueBase {

    public TypedValueException(byte data,Class<? extends Object> pointClass) {
        super(data);
    }
}
