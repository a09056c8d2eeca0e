/*
 * Loads pages of the class list from the feedback MediaService and passes each result to the
 * ClassZoomView, which the constructor registers with. loadClassList keeps at most one outstanding
 * request and cancels the older one; requestClassList leaves cancelling to its caller. destroy
 * cancels only the request that was kept.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;

import java.util.List;

public class ClassZoomPresenterImpl implements ClassZoomPresenter {

    public ClassZoomView view;
    public MediaService service;
    public RequestHandle request;

    public ClassZoomPresenterImpl(ClassZoomView view) {
        this.view = view;
        this.service = CampusComponents.getInstance(view.getTxContext()).getFeedbackService();
        view.setPresenter(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void loadClassList(int scope, int finishStatus, int arranged, long teacherId, String searchKey, int pageIndex) {
        if (request != null) {
            request.cancel();
        }
        request = requestClassList(scope, finishStatus, arranged, teacherId, searchKey, pageIndex);
    }

    @Override
    public RequestHandle requestClassList(int scope, int finishStatus, int arranged, long teacherId, String searchKey, int pageIndex) {
        // The page travels as the extra, so each answer is matched to the page it asked for.
        return service.requestClassList(this, scope, finishStatus, arranged, teacherId, searchKey, pageIndex,
                new ServiceDataRequester.ListCallback<TXEClassZoomClassModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXEClassZoomClassModel> list, Object extra) {
                        // Answers that arrive after the view became inactive are dropped; the view
                        // field itself is never cleared.
                        if (!view.isActive()) {
                            return;
                        }
                        // Pages 0 and 1 both count as a refresh; page 2 or higher counts as load
                        // more.
                        boolean isRefresh = (int) extra <= 1;
                        // Any non-zero code goes to the error callback with the response's code
                        // and message.
                        if (response.code == 0) {
                            view.onDataLoaded(isRefresh, list);
                        } else {
                            view.onClassListError(isRefresh, response.code, response.message);
                        }
                    }
                }, pageIndex);
    }

    @Override
    public void destroy() {
        // Cleared after cancelling, so a later destroy does not cancel the same handle again.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
