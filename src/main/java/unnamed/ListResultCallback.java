/*
 * Bridges a list worker's result back to its ListTask, passing it with the task's dispatcher,
 * callback, state and thread flag to AsyncDispatcher.deliverList.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.List;

public class ListResultCallback<T extends TXDataModel> implements AsyncDispatcher.Callback<List<T>> {

  public final ListTask<T> listTask;

  public ListResultCallback(ListTask<T> task) {
    this.listTask = task;
  }

  @Override
  public void onResult(RequestResult rt, List<T> result) {
    AsyncDispatcher.deliverList(listTask.dispatcher, rt, result, listTask.callback,
            listTask.state, listTask.onMainThread);
  }
}
