/*
 * Holds a coroutine name as a context element that registers under the single static key. Equality
 * compares names, treating two null names as equal. hashCode returns the name's hash, or 0 for
 * null, so equal elements hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A user-defined coroutine name.
 */
public final class CoroutineName extends AbstractCoroutineContextElement {
    public static final CoroutineName.Key key = new CoroutineName.Key(null);

    /**
     * User-defined coroutine name.
     */
    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        // For a name of io this gives CoroutineName(io); a null name prints as
        // CoroutineName(null).
        return "CoroutineName(" + name + ")";
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a CoroutineName
        // whose name matches under Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof CoroutineName) {
                CoroutineName coroutineName = (CoroutineName) other;
                if (Intrinsics.areEqual(name, coroutineName.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = name;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String name;

    protected CoroutineName() {
        // Every instance passes the same static key to the base element.
        super(key);
    }

    public static final class Key implements CoroutineContext.Key<CoroutineName> {
        public Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }
}
