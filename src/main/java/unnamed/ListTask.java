/*
 * Runnable that AsyncDispatcher.submitList queues. When the executor runs it, it hands the worker
 * a ListResultCallback bound to this task. The callback, user state and submit-time main-thread
 * flag it holds are what delivery reads once the worker reports.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.List;

public class ListTask<T extends TXDataModel> implements Runnable {

  public final AsyncDispatcher dispatcher;
  public final AsyncDispatcher.Worker<List<T>> worker;
  public final Callbacks.ListCallback<T> callback;
  public final Object state;
  public final boolean onMainThread;

  public ListTask(AsyncDispatcher dispatcher, AsyncDispatcher.Worker<List<T>> worker,
                  Callbacks.ListCallback<T> callback, Object state, boolean onMainThread) {
    this.dispatcher = dispatcher;
    this.worker = worker;
    this.callback = callback;
    this.state = state;
    this.onMainThread = onMainThread;
  }

  @Override
  public void run() {
    worker.execute(new ListResultCallback<>(this));
  }
}
