package unnamed;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData class that can be invalidated & computed when there are active observers.
 * <p>
 * It can be invalidated via {@link #registerInvalidation()}, which will result in a call to
 * {@link #compute()} if there are active observers (or when they start observing)
 *
 * @param <T> The type of the live data
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ComputableLiveData<T> {
    public final Executor executor;
    public final  LiveData<T> liveData;
    /**
     * Starts as true so the first time an observer becomes active, compute() runs once even if
     * registerInvalidation() was never called.
     */
    public AtomicBoolean invalid = new AtomicBoolean(true);
    /**
     * Acts as a lock: only the thread that flips this from false to true runs compute(); other
     * threads skip instead of waiting.
     */
    public AtomicBoolean computing = new AtomicBoolean(false);

    /**
     * Creates a computable live data which is computed when there are active observers.
     * <p>
     * It can also be invalidated via {@link #registerInvalidation()} which will result in a call to
     * {@link #compute()} if there are active observers (or when they start observing)
     *
     */
    public ComputableLiveData() {
        this(FundsApi.getIoExecutor());
    }

    /**
     * Creates a computable live data which is computed when there are active observers.
     * <p>
     * It can also be invalidated via {@link #registerInvalidation()} which will result in a call to
     * {@link #compute()} if there are active observers (or when they start observing)
     *
     * @param executor Executor that is used to compute new LiveData values.
     */
    @SuppressWarnings("WeakerAccess")
    public ComputableLiveData(@NonNull Executor executor) {
        this.executor = executor;
        liveData = new LiveData<T>() {
            @Override
            public void onActive() {
                // Runs when the first observer becomes active. If nothing was invalidated since
                // the last compute, the refresh finds invalid false and posts nothing.
                executor.execute(refreshRunnable);
            }
        };
    }

    /**
     * Returns the LiveData managed by this class.
     *
     * @return A LiveData that is controlled by ComputableLiveData.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public LiveData<T> getLiveData() {
        return liveData;
    }

    @VisibleForTesting
    public final Runnable refreshRunnable = new Runnable() {
        @WorkerThread
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                // compute can happen only in 1 thread but no reason to lock others.
                if (computing.compareAndSet(false, true)) {
                    // as long as it is invalid, keep computing.
                    try {
                        T value = null;
                        // The flag is cleared before each compute, so an invalidation that arrives
                        // during compute() sets it again and forces another pass. Only the value
                        // from the last pass is posted.
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        // Skips posting when this thread computed nothing, so observers never get
                        // a null that no compute() returned.
                        if (computed) {
                            liveData.postValue(value);
                        }
                    } finally {
                        // release compute lock
                        computing.set(false);
                    }
                }
                // check invalid after releasing compute lock to avoid the following scenario.
                // Thread A runs compute()
                // Thread A checks invalid, it is false
                // Main thread sets invalid to true
                // Thread B runs, fails to acquire compute lock and skips
                // Thread A releases compute lock
                // We've left invalid in set state. The check below recovers.
            } while (computed && invalid.get());
        }
    };

    // invalidation check always happens on the main thread
    @VisibleForTesting
    public final Runnable invalidationRunnable = new Runnable() {
        @MainThread
        @Override
        public void run() {
            boolean isActive = liveData.hasActiveObservers();
            // Only the false-to-true transition schedules a refresh, so repeated invalidations
            // collapse into one. With no active observers the flag stays set, and onActive picks
            // it up later.
            if (invalid.compareAndSet(false, true)) {
                if (isActive) {
                    executor.execute(refreshRunnable);
                }
            }
        }
    };

    /**
     * Invalidates the LiveData.
     * <p>
     * When there are active observers, this will trigger a call to {@link #compute()}.
     */
    @SuppressWarnings("WeakerAccess")
    public void registerInvalidation() {
        // Posted to the main thread because the invalidation check reads hasActiveObservers().
        FundsApi.getInstance().executeOnMainThread(invalidationRunnable);
    }

    /**
     * Called when the data is computed.
     *
     * @return The computed data
     */
    @SuppressWarnings("WeakerAccess")
    @WorkerThread
    public abstract T compute();
}
