/*
 * Suspends a continuation for a given time. It hands a cancellable wrapper to the delay provider
 * found in the context, and falls back to a shared default instance when the context holds none.
 */
package unnamed;

public final class DelayKt {
    public static final Object delay(long timeMillis, SuspendContinuation<? super UnitValue> $completion) {
        // Zero or negative delays return UnitValue at once without creating a suspension.
        if (timeMillis <= 0) {
            return UnitValue.INSTANCE;
        }
        CancellableSuspension cancellable = new CancellableSuspension<>(InterceptUtils.intercepted($completion), 1);
        getDelayProvider(cancellable.getContext()).fetch(timeMillis, cancellable);
        Object result = cancellable.getResult();
        // The debug probe is told only when the call actually suspended, not when a result was
        // already available.
        if (result == SuspendMarkers.getSuspendedMarker()) {
            DebugProbeHooks.probeSuspended($completion);
        }
        return result;
    }

    public static final DataFetcher getDelayProvider(ExecutionContext $this$delay) {
        NullChecks.checkNotNullParameter($this$delay, "$this$delay");
        ExecutionContext.Element element = $this$delay.get(ContinuationKeys.DELAY_PROVIDER_KEY);
        DataFetcher dataFetcher = element instanceof DataFetcher ? (DataFetcher) element : null;
        // A missing key or an element of another type both lead to ConstantsHolder's instance.
        return dataFetcher != null ? dataFetcher : ConstantsHolder.getInstance();
    }
}
