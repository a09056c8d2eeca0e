/*
 * Runs data-loading workers on a background executor and routes their results back to the caller's
 * callback. Each submit method records whether the caller is on the main thread, wraps the worker
 * in a ModelTask, ListTask or VoidTask, queues it and returns a handle that can cancel the future.
 * When the task runs, the worker reports through a matching callback adapter, which calls the
 * static deliver method; that in turn calls the instance dispatch method. The dispatch method then
 * either invokes the callback directly or defers it through MainThreadExecutor, depending on the
 * flag recorded at submit time.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncDispatcher {

    public interface Worker<Result> {

        void execute(Callback<Result> callback);
    }

    public interface Callback<Result> {

        void onResult(RequestResult rt, Result result);
    }

    /**
     * Each dispatcher starts with its own single-thread executor, so its tasks run one at a time
     * in submission order until setExecutor replaces it.
     */
    public AsyncDispatcher() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Static entry points that the task callback adapters use to reach a dispatcher's instance
     * dispatch methods.
     */
    public final static void deliverList(AsyncDispatcher dispatcher, RequestResult rt,
                                         List model, Callbacks.ListCallback callback, Object state,
                                         boolean runInMainThread) {
        dispatcher.dispatchList(rt, model, callback, state, runInMainThread);
    }

    public final static void deliverModel(AsyncDispatcher dispatcher, RequestResult rt,
                                          TXDataModel data, ServiceDataRequester.ModelCallback callback, Object state,
                                          boolean runInMain) {
        dispatcher.dispatchModel(rt, data, callback, state, runInMain);
    }

    public final static void deliverVoid(AsyncDispatcher dispatcher, RequestResult rt,
                                         Callbacks.DataCallback callback, Object state, boolean runInMain) {
        dispatcher.dispatchVoid(rt, callback, state, runInMain);
    }

    public class CancelableFuture implements RequestHandle {

        public Future future;

        public CancelableFuture(Future future) {
            this.future = future;
        }

        /**
         * Cancelling interrupts the task if it is already running; a handle without a future
         * reports success.
         */
        @Override
        public boolean cancel() {
            if (future != null)
                return future.cancel(true);
            else
                return true;
        }
    }

    /**
     * True only on the thread that owns the main Looper. A thread with no Looper gets null from
     * myLooper, so it returns false.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * submit model
     *
     * @param target   model callback
     * @param worker   worker for model callback
     * @param userData user data
     * @param <T>      some subclasses of TXDataModel
     * @return ApiRequest handle
     */
    public <T extends TXDataModel> RequestHandle submitModel(
            ServiceDataRequester.ModelCallback<T> target, @NonNull Worker<T> worker, Object userData) {
        // The caller's thread is sampled at submit time, not when the worker finishes, and that
        // flag decides how the result is delivered later.
        boolean runInMainThread = isMainThread();
        ModelTask<T> job = new ModelTask<>(this, worker, target, userData, runInMainThread);
        Future future = executor.submit(job);
        return new CancelableFuture(future);
    }

    public RequestHandle submitVoid(
            Callbacks.DataCallback target, @NonNull Worker<Void> worker, Object userData) {
        boolean runInMainThread = isMainThread();
        VoidTask job = new VoidTask(this, worker, target, userData, runInMainThread);
        Future future = executor.submit(job);
        return new CancelableFuture(future);
    }

    public <T extends TXDataModel> RequestHandle submitList(
            Callbacks.ListCallback<T> target, @NonNull Worker<List<T>> worker, Object userData) {
        boolean runInMainThread = isMainThread();
        ListTask<T> job = new ListTask<>(this, worker, target, userData, runInMainThread);
        Future future = executor.submit(job);
        return new CancelableFuture(future);
    }

    public final <T extends TXDataModel> void dispatchModel(final RequestResult rt, final T result,
                                                       final ServiceDataRequester.ModelCallback<T> callback, final Object state,
                                                       boolean runInMainThread) {
        // A result with no RequestResult, or with no callback, is dropped without notice.
        if (rt == null || callback == null)
            return;
        // If the submission came from the main thread, delivery goes through
        // MainThreadExecutor.runInBackground with an empty run step, so the callback fires from
        // the task's onDone. Otherwise it runs directly on whatever thread the worker reported
        // from.
        if (runInMainThread) {
            MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
                @Override
                public void run() {
                }

                @Override
                public void onDone() {
                    callback.onModelResult(rt, result, state);
                }
            });
        } else {
            callback.onModelResult(rt, result, state);
        }
    }

    public final void dispatchVoid(final RequestResult rt, final Callbacks.DataCallback callback,
                              final Object state, boolean runInMainThread) {
        if (rt == null || callback == null)
            return;
        if (runInMainThread) {
            MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
                @Override
                public void run() {
                }

                @Override
                public void onDone() {
                    callback.onDataBack(rt, state);
                }
            });
        } else {
            callback.onDataBack(rt, state);
        }
    }

    public final <T extends TXDataModel> void dispatchList(final RequestResult rt, final List<T> result,
                                                      final Callbacks.ListCallback<T> callback, final Object state,
                                                      boolean runInMainThread) {
        if (rt == null || callback == null)
            return;
        if (runInMainThread) {
            MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
                @Override
                public void run() {
                }

                @Override
                public void onDone() {
                    callback.onListResult(rt, result, state);
                }
            });
        } else {
            callback.onListResult(rt, result, state);
        }
    }

    public void shutdown() {
        executor.shutdown();
    }

    /**
     * Shutting down the old executor lets the tasks it already accepted finish but refuses new
     * ones; later submissions go to the new executor.
     */
    public void setExecutor(@NonNull ExecutorService newExecutor) {
        executor.shutdown();
        executor = newExecutor;
    }

    public ExecutorService executor;
}
