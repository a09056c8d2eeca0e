/*
 * Bridges a model worker's result back to its ModelTask, passing it with the task's dispatcher,
 * callback, state and thread flag to deliverModel.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class ModelCallback<T extends TXDataModel> implements AsyncDispatcher.Callback<T> {

  public final ModelTask<T> modelTask;

  public ModelCallback(ModelTask<T> task) {
    this.modelTask = task;
  }

  @Override
  public void onResult(RequestResult rt, T result) {
    AsyncDispatcher.deliverModel(modelTask.dispatcher, rt, result, modelTask.callback,
            modelTask.state, modelTask.onMainThread);
  }
}
