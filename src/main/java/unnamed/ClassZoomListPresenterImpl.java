/*
 * Connects a ClassZoomListView to the feedback MediaService taken from the view's context; the
 * constructor registers itself with the view. Page loads go out asynchronously and reach the view
 * only while it is still set and active, while draft counts are read synchronously. destroy
 * cancels the outstanding page request and drops the view and the lock, so late callbacks return
 * early.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;

import java.util.List;

/**
 * Feed of one class over MediaService; only the latest page request is kept.
 */
public class ClassZoomListPresenterImpl implements ClassZoomListPresenter {

    public ClassZoomListView view;
    public MediaService service;
    public long classId;
    /**
     * Passed as the tag of every page request; destroy sets it to null.
     */
    public Object lock = new Object();
    public RequestHandle listRequest;

    public ClassZoomListPresenterImpl(ClassZoomListView view, long classId) {
        this.view = view;
        this.classId = classId;
        view.setPresenter(this);
        service = CampusComponents.getInstance(view.getTxContext()).getFeedbackService();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadDraftCount(long classId) {
        List<TXEClassZoomDraftModel> drafts = service.getDraftsForClass(classId);
        // A null draft list from the service shows as a count of 0.
        view.showDraftCount(drafts == null ? 0 : drafts.size());
    }

    @Override
    public void loadHomeworkList(int type, final int pageNo) {
        // Cancelling the earlier request first means only the newest page can reach the view; for
        // example, a quick refresh after a load-more drops the load-more answer.
        if (listRequest != null)
            listRequest.cancel();
        listRequest = service.requestHomeworkList(lock, type, pageNo, classId, new ServiceDataRequester.ModelCallback<TXEClassZoomHomeworkListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEClassZoomHomeworkListModel model, Object data) {
                if (view == null || !view.isActive())
                    return;
                // The page number travels as the request extra and is unboxed here. Only page 1
                // counts as a refresh; page 0 or page 2 counts as load more.
                boolean isRefresh = (int) data == 1;
                // A success code with a null model is still shown as a load error.
                if (response.code == 0 && model != null)
                    view.showHomeworkList(isRefresh, model.movementList);
                else
                    view.showLoadError(isRefresh, response.code, response.message);
            }
        }, pageNo);
    }

    @Override
    public void updateHomework(long homeworkId, String title, String content, List<TXEClassZoomHomeworkModel> homeworkList) {
        if (homeworkList == null)
            return;
        for (TXEClassZoomHomeworkModel homework : homeworkList) {
            // Only the first item with a matching id is changed and redrawn. With no match,
            // nothing changes and the view is not called.
            if (homework.homeworkId == homeworkId) {
                homework.title = title;
                homework.content = content;
                view.refreshHomework(homework);
                return;
            }
        }
    }

    @Override
    public void destroy() {
        if (listRequest != null)
            listRequest.cancel();
        lock = null;
        view = null;
    }
}
