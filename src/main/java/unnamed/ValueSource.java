/*
 * Supplies a long value on demand, and each subclass decides how it is produced.
 */
package unnamed;

public abstract class ValueSource {
    public abstract long getValue();
}
