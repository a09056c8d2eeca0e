package unnamed;

public final class ResultStates {

    /**
     * Returns a successful result unchanged, or wraps the failure's exception in a {@link FailedState}.
     */
    public static final <T> Object fromResult(Object result) {
        // On success the result is returned as it is. throwOnFailure does not throw on this path.
        if (ResultValues.isSuccess(result)) {
            ResultChecks.throwOnFailure(result);
        } else {
            Object sharedState = FailedState.sharedState;
            Throwable exception = ResultValues.exceptionOrNull(result);
            // A failed result is expected to carry an exception. A null exception ends in a
            // NullPointerException.
            if (exception == null) {
                NullChecks.throwNpe();
                throw null;
            }
            result = new FailedState(exception, false, 2, null);
        }
        return result;
    }
}
