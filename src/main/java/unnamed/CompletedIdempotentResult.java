package unnamed;

/**
 * Result for the operation is completed already
 */
public final class CompletedIdempotentResult
{
    public Object value;

    @Override
    public String toString() {
        return "CompletedIdempotentResult[" + value + "]";
    }
}
