/*
 * Immutable holder for an error, a value and a tag; the Source argument is not stored.
 */
package unnamed;

public final class Outcome {
    public final Throwable error;
    public final Object value;
    public final Object tag;

    public Outcome(Source source, Throwable error, Object value, Object tag) {
        this.error = error;
        this.value = value;
        this.tag = tag;
    }
}
