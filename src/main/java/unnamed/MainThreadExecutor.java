package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;

public class MainThreadExecutor {

    /**
     * Runs {@link Task#run()} in the background, then {@link Task#onDone()} once it finishes.
     */
    public static void runInBackground(Task action) {
        // A new runner is created for every task, so separate calls are not chained together.
        BackgroundTaskRunner runner = new BackgroundTaskRunner();
        runner.execute(action);
    }

    /**
     * Runs {@link Task#run()} and then {@link Task#onDone()} on the main thread, after what is
     * already queued there.
     */
    public static void execute(final Task action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.run();
                action.onDone();
            }
        });
    }

    public static final class BackgroundTaskRunner extends TXAsyncTask<Task, Void, Task>{
        @Override
        public Task doInBackground(Task... params) {
            // Null or empty params return null, and onPostExecute then skips onDone.
            if (params == null || params.length == 0)
                return null;
            Task target = params[0];
            target.run();
            return target;
        }

        @Override
        public void onPostExecute(Task result) {
            // onDone runs only for a task that doInBackground returned.
            if (result != null) {
                result.onDone();
            }
        }
    }

    public interface Task {

        void run();

        void onDone();
    }
}
