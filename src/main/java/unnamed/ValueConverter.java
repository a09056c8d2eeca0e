/*
 * Declares a single abstract method that maps one object to another.
 */
package unnamed;

public abstract class ValueConverter
{
    public abstract Object convert(Object value);
}
