package unnamed;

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
