/*
 * Models an outcome as a plain Object: a success is the value itself, and a failure is a Failure
 * holding its exception. The static helpers inspect any Object by checking whether it is a
 * Failure.
 */
package unnamed;

public final class Result2<T> implements java.io.Serializable {
    public static final Companion Companion = new Companion();

    /**
     * Returns null for any value that is not a Failure, including null itself.
     */
    public static final Throwable exceptionOrNull(Object value) {
        return (value instanceof Result2.Failure) ? ((Result2.Failure) value).exception : null;
    }

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    public static final boolean isSuccess(Object value) {
        return !(value instanceof Result2.Failure);
    }

    /**
     * Returns `true` if this instance represents failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    public static final boolean isFailure(Object value) {
        return value instanceof Result2.Failure;
    }

    /**
     * Adds no wrapper, so a success stays as the raw value.
     */
    public static Object wrap(Object value) {
        return value;
    }

    /**
     * Error result.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Failure implements java.io.Serializable {
        public final Throwable exception;

        @Override
        public boolean equals(Object other) {
            // Two Failures are equal when k52.a accepts their exceptions; hashCode also uses the
            // exception alone.
            return (other instanceof Failure && k52.a(this.exception, ((Failure) other).exception));
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ")";
        }

        public Failure(Throwable e) {
            super();
            this.exception = e;
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
