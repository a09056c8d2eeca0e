/*
 * Runnable that submitVoid queues; it hands its worker a VoidCallback bound to this task, which
 * reads the stored fields once the worker reports.
 */
package unnamed;

public class VoidTask implements Runnable {

  public final AsyncDispatcher dispatcher;
  public final AsyncDispatcher.Worker<Void> worker;
  public final Callbacks.DataCallback callback;
  public final Object state;
  public final boolean onMainThread;

  public VoidTask(AsyncDispatcher dispatcher, AsyncDispatcher.Worker<Void> worker,
                  Callbacks.DataCallback callback, Object state, boolean onMainThread) {
    this.dispatcher = dispatcher;
    this.worker = worker;
    this.callback = callback;
    this.state = state;
    this.onMainThread = onMainThread;
  }

  @Override
  public void run() {
    worker.execute(new VoidCallback(this));
  }
}
