package unnamed;

import java.io.Serializable;

/**
 * Serializable holder for a single value.
 *
 * @param <T> The type of the value of this value holder.
 */
public final class ValueHolder5<T> implements Serializable {

    /**
     * Public and mutable; toString gives "null" while it is unset.
     */
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
