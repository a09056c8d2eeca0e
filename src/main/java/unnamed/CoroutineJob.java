/*
 * Describes a job element that lives in a CoroutineContext under the single JobKey instance and
 * offers start, an activity check, completion handlers, the cancellation cause and child
 * attachment. JobDefaults holds static helpers for it. One helper fills in the default arguments
 * of invokeOnCompletion from a bit mask. The others null-check their argument and then forward the
 * context operations fold, get, minusKey and plus to CoroutineContext.Element.a.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;

public interface CoroutineJob extends CoroutineContext.Element {
    /**
     * Shared key that identifies the job element inside a context; every job is looked up through
     * the same JobKey.instance.
     */
    final JobKey Key = JobKey.instance;

    boolean isActive();

    boolean start();

    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, ThrowableCallback<? super Throwable, Unit> handler);

    CancellationException getCancellationException();

    ErrorHandler attachChild(ResultHandler child);

    public static final class JobKey implements CoroutineContext.Key<CoroutineJob> {
        public static final JobKey instance = new JobKey();

        static {
            CoroutineExceptionHandler.a handlerKey = CoroutineExceptionHandler.A;
        }
    }

    public final class JobDefaults {
        /**
         * Bit 1 of mask marks onCancelling as omitted, so it becomes false, and bit 2 marks
         * invokeImmediately as omitted, so it becomes true. For example, mask 3 calls
         * invokeOnCompletion(false, true, handler) whatever flags were passed, and mask 0 passes
         * both through unchanged. A non-null superArg throws UnsupportedOperationException before
         * the job is touched.
         */
        public static DisposableHandle invokeOnCompletion$default(CoroutineJob job, boolean onCancelling, boolean invokeImmediately, ThrowableCallback handler, int mask, Object superArg) {
            if (superArg != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            } else {
                if ((mask & 1) != 0) {
                    onCancelling = false;
                }

                if ((mask & 2) != 0) {
                    invokeImmediately = true;
                }

                return job.invokeOnCompletion(onCancelling, invokeImmediately, (ThrowableCallback)handler);
            }
        }

        public static <R> R fold(CoroutineJob $this, R initial, SuspendBlockWithReceiver<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            Intrinsics.checkNotNullParameter(operation, "operation");
            return CoroutineContext.Element.a.a((CoroutineContext.Element)$this, initial, operation);
        }

        public static <E extends CoroutineContext.Element> E get(CoroutineJob $this, CoroutineContext.Key<E> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return CoroutineContext.Element.a.b((CoroutineContext.Element)$this, key);
        }

        public static CoroutineContext minusKey(CoroutineJob $this, CoroutineContext.Key<?> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return CoroutineContext.Element.a.c((CoroutineContext.Element)$this, key);
        }

        public static CoroutineContext plus(CoroutineJob $this, CoroutineContext context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CoroutineContext.Element.a.d((CoroutineContext.Element)$this, context);
        }
    }
}
