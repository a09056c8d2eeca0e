/*
 * Loads and deletes campus avoid dates through the settings LessonService. Its courseApi makes
 * each call, then requestList or requestData parses the ApiResult, and the inner callback reports
 * to the view. The constructor does all the setup, so init is empty. destroy cancels the pending
 * load and nulls lock and view, and each callback checks view first.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAvoidDateModel;

import java.util.List;

/**
 * Avoid-date manager over the course api of LessonService; destroy drops the view, so late
 * replies are ignored.
 */
public class AvoidDateManagerPresenterImpl implements AvoidDateManagerPresenter {

    public AvoidDateManagerView view;
    public LessonService service;
    /**
     * Tag object passed with every courseApi call. destroy sets it to null.
     */
    public Object lock = new Object();
    public RequestHandle loadRequest;

    public AvoidDateManagerPresenterImpl(AvoidDateManagerView view) {
        this.view = view;
        view.setPresenter(this);
        service = CampusComponents.getInstance(view.getTxContext()).getSettingsService();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
        // Only the list request is tracked and cancelled. A delete is never cancelled, so its late
        // reply is dropped only by the view null check.
        if (loadRequest != null)
            loadRequest.cancel();
        loadRequest = service.courseApi.listAvoidDates(lock, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                service.requestList(result, TXEAvoidDateModel.class, new ServiceDataRequester.ListCallback<TXEAvoidDateModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXEAvoidDateModel> list, Object ext) {
                        if (view == null || !view.isActive())
                            return;
                        // A code of 0 means success; any other code hands the whole result to the
                        // view.
                        if (response.code == 0)
                            view.showData(list);
                        else
                            view.showError(response);
                    }
                }, null);
            }
        });
    }

    @Override
    public void deleteAvoidDate(final TXEAvoidDateModel avoidDate) {
        // This loading state is cleared in the callback. loadData shows no loading state of its
        // own.
        view.showLoading();
        service.courseApi.deleteAvoidDate(lock, avoidDate.id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                service.requestData(result, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object data) {
                        if (view == null || !view.isActive())
                            return;
                        view.hideLoading();
                        // On success the view removes the same model object it passed in, without
                        // reloading the list.
                        if (response.code == 0)
                            view.removeAvoidDate(avoidDate);
                        else
                            response.showError();
                    }
                }, null);
            }
        });
    }

    @Override
    public void destroy() {
        if (loadRequest != null)
            loadRequest.cancel();
        lock = null;
        view = null;
    }
}
