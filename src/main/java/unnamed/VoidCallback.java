/*
 * Forwards a void worker's completion, with its VoidTask's dispatcher, callback, state and thread
 * flag, to deliverVoid; the result value is ignored.
 */
package unnamed;

public class VoidCallback implements AsyncDispatcher.Callback<Void> {

  public final VoidTask voidTask;

  public VoidCallback(VoidTask task) {
    this.voidTask = task;
  }

  @Override
  public void onResult(RequestResult rt, Void result) {
    AsyncDispatcher.deliverVoid(voidTask.dispatcher, rt, voidTask.callback,
            voidTask.state, voidTask.onMainThread);
  }
}
