/*
 * Immutable, serializable holder whose toString returns String.valueOf of the value, so a null
 * value prints as "null".
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds a value that is fixed at construction.
 */

public final class ValueHolder6<T> implements ValueHolder3<T>, Serializable {
    public final T value;

    public ValueHolder6(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
