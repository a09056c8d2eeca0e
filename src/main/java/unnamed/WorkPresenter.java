/*
 * Each request goes through AppIndexApi and parses the ApiResult with requestModel into its model
 * class. The result reaches the caller only through deliver, which drops it after release or when
 * the callback is null. The two app requests first update the WorkAppManager from
 * AppComponentProvider, so getAppList and getMyAppModel reflect the latest merge.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMainAllAppModel;
import com.baijiahulian.tianxiao.model.TXMainMyAppResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAdResultModel;
import com.baijiahulian.tianxiao.model.TXMainWorkAppModel;
import com.baijiahulian.tianxiao.model.TXMainWorkVpModel;

import java.util.List;

/**
 * Work tab requests: all apps, my apps, income panel and ads (AppIndexApi), parsed into models.
 * App lists go through the campus's WorkAppManager, which keeps "my apps" merged with the
 * user's saved order.
 */
public class WorkPresenter extends ServiceDataRequester {

    public AppIndexApi api;
    public WorkAppManager appManager;
    /**
     * Set once by release and never cleared here; it stops delivery, not the requests.
     */
    public boolean released;

    public WorkPresenter(CampusContext campusContext) {
        super(campusContext);
        api = new AppIndexApi(campusContext);
        appManager = AppComponentProvider.getInstance(campusContext).getWorkAppManager();
    }

    public void requestAllApps(Object tag, final ModelCallback<TXMainAllAppModel> callback) {
        api.getAllApps(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXMainAllAppModel.class, new ModelCallback<TXMainAllAppModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMainAllAppModel model, Object data) {
                        // Only a success with a model updates the manager; failures are passed on
                        // untouched.
                        if (response.code == 0 && model != null) {
                            appManager.setAllApps(model);
                            // After setAllApps this is the same object, now carrying the merged
                            // mine list.
                            model = appManager.getAllAppModel();
                        }
                        deliver(callback, response, model, data);
                    }
                }, null);
            }
        });
    }

    public void requestMyApps(Object tag, final ModelCallback<TXMainMyAppResultModel> callback) {
        api.getMyApps(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXMainMyAppResultModel.class, new ModelCallback<TXMainMyAppResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMainMyAppResultModel model, Object data) {
                        if (response.code == 0 && model != null) {
                            // The caller gets the raw server result; the merged order is read
                            // through getAppList.
                            appManager.setMyApps(model);
                        }
                        deliver(callback, response, model, data);
                    }
                }, null);
            }
        });
    }

    public void requestWorkVp(Object tag, final ModelCallback<TXMainWorkVpModel> callback) {
        api.getIncome(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXMainWorkVpModel.class, new ModelCallback<TXMainWorkVpModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMainWorkVpModel model, Object data) {
                        // Income results, like ad results, are delivered as parsed, with no
                        // manager update.
                        deliver(callback, response, model, data);
                    }
                }, null);
            }
        });
    }

    public void requestWorkAd(Object tag, final ModelCallback<TXMainWorkAdResultModel> callback) {
        api.getYunyingMsgs(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXMainWorkAdResultModel.class, new ModelCallback<TXMainWorkAdResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMainWorkAdResultModel model, Object data) {
                        deliver(callback, response, model, data);
                    }
                }, null);
            }
        });
    }

    /**
     * The user's apps in their order, for the grid.
     */
    public List<TXMainWorkAppModel> getAppList() {
        // The live list, not a copy, so changing it changes the manager's state.
        return appManager.getAllAppModel().mMineList;
    }

    public TXMainAllAppModel getMyAppModel() {
        return appManager.getAllAppModel();
    }

    public void onAppItemClick(BaseTitleActivity activity, TXMainWorkAppModel model) {
        // openApp uses the activity as context only if it is a CampusContext.
        appManager.openApp(activity, model);
    }

    /**
     * After release, results still arriving are dropped.
     */
    public void release() {
        released = true;
    }

    public final <T extends com.baijiahulian.tianxiao.model.TXDataModel> void deliver(ModelCallback<T> callback, RequestResult response, T model, Object data) {
        // Checked at delivery time: a result arriving after release is dropped, though for app
        // requests the manager was already updated.
        if (!released && callback != null) {
            callback.onModelResult(response, model, data);
        }
    }
}
