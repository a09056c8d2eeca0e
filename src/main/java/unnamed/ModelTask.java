/*
 * Runnable that AsyncDispatcher.submitModel queues. Running it gives the worker a ModelCallback
 * bound to this task, and that adapter later reads the stored callback, user state and main-thread
 * flag to deliver the result.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class ModelTask<T extends TXDataModel> implements Runnable {

  public final AsyncDispatcher dispatcher;
  public final AsyncDispatcher.Worker<T> worker;
  public final ServiceDataRequester.ModelCallback<T> callback;
  public final Object state;
  public final boolean onMainThread;

  public ModelTask(AsyncDispatcher dispatcher, AsyncDispatcher.Worker<T> worker,
                   ServiceDataRequester.ModelCallback<T> callback, Object state, boolean onMainThread) {
    this.dispatcher = dispatcher;
    this.worker = worker;
    this.callback = callback;
    this.state = state;
    this.onMainThread = onMainThread;
  }

  @Override
  public void run() {
    worker.execute(new ModelCallback<>(this));
  }
}
