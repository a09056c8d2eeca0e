/*
 * Loads pages of classes that are waiting, twenty per page, and the lessons of one chosen class,
 * and passes both to the view. refresh restarts at page 1, while loadMore requests the page held
 * in pageIndex. The page number travels with the request and is read back from ext. That tells the
 * callback whether to replace or append, and it advances pageIndex only on success. Each kind of
 * request keeps its own handle, a new request cancels the older one of its kind, and destroy
 * cancels both.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

import java.util.List;

public class CommentHomeClassWaitPresenter implements ClassWaitContract{

    public LessonCommentRepository repository;
    public ClassWaitView view;
    public Object lock;
    /**
     * The next page to request. It starts at 1 and is set to one past the last page that loaded
     * successfully, so after a failure the next loadMore asks for the same page again.
     */
    public int pageIndex;

    public RequestHandle requestHandle;
    public RequestHandle lessonsHandle;

    public CommentHomeClassWaitPresenter(ClassWaitView view) {
        lock = new Object();
        pageIndex = 1;
        this.view = view;
        this.view.setPresenter(this);
        this.repository = CampusComponents.getInstance(this.view.getTxContext()).getContactService();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadMore() {
        loadPage();
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        loadPage();
    }

    /**
     * Example: refresh sends page 1; on success pageIndex becomes 2. loadMore then sends page 2;
     * if that fails, pageIndex stays 2.
     */
    public final void loadPage() {
        if (requestHandle != null) {
            requestHandle.cancel();
        }

        requestHandle = repository.listClassWaits(lock, null,
                                                 pageIndex,
                                                 20,
                                                 new ServiceDataRequester.ListCallback<TXECommentHomeClassWaitModel>() {
                                                     @Override
                                                     public void onListResult(RequestResult response, List<TXECommentHomeClassWaitModel> list, Object ext) {
                                                         if (view == null || !view.isActive()) {
                                                             return;
                                                         }
                                                         // Uses the page this response belongs to rather than
                                                         // pageIndex, which may have changed since the
                                                         // request was sent.
                                                         int index = (Integer) ext;
                                                         if (response.code == 0L) {
                                                             // Page 1 replaces the shown list and later pages are
                                                             // appended. Errors are split the same way, giving a
                                                             // refresh error or a load-more error.
                                                             if (index == 1) {
                                                                 view.showWaitClasses(list);
                                                             } else {
                                                                 view.showMoreClasses(list);
                                                             }

                                                             // success
                                                             pageIndex = index + 1;
                                                         } else {
                                                             if (index == 1) {
                                                                 view.showRefreshError(response.code, response.message);
                                                             } else {
                                                                 view.showLoadMoreError(response.code, response.message);
                                                             }
                                                         }
                                                     }
                                                 },
                                                 pageIndex);
    }

    @Override
    public void loadWaitLessons(final TXECommentHomeClassWaitModel classWait) {
        // A null class is ignored, and any earlier lessons request keeps running.
        if(classWait == null){
            return;
        }
        // Only one lessons request is kept, so choosing another class cancels the previous
        // request.
        if(lessonsHandle != null){
            lessonsHandle.cancel();
        }
        lessonsHandle = repository.listClassWaitLessons(lock, classWait.classId,
                                                        new ServiceDataRequester.ListCallback<TXECommentHomeClassWaitLessonModel>() {
                                                            @Override
                                                            public void onListResult(RequestResult response, List<TXECommentHomeClassWaitLessonModel> array, Object ext) {
                                                                if (view == null || !view.isActive()) {
                                                                    return;
                                                                }
                                                                if(response.code == 0L){
                                                                    // A null list and an empty list both lead to the
                                                                    // empty state, so showWaitLessons never gets an
                                                                    // empty lessons model.
                                                                    if(array == null || array.size() == 0){
                                                                        view.showEmptyState();
                                                                        return;
                                                                    }
                                                                    // Wraps the lessons together with the id of the
                                                                    // class they were requested for. classWait is final
                                                                    // so that the callback can read it.
                                                                    TXECommentHomeClassWaitLessonsModel model = new TXECommentHomeClassWaitLessonsModel();
                                                                    model.classId = classWait.classId;
                                                                    model.lessons = array;
                                                                    view.showWaitLessons(classWait, model);
                                                                }else{
                                                                    view.showError(response);
                                                                }
                                                            }
                                                        });
    }

    @Override
    public void destroy() {
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        if(lessonsHandle != null){
            lessonsHandle.cancel();
            lessonsHandle =  null;
        }

        // view is not cleared here, so late callbacks are filtered only by the isActive check.
        lock = null;
    }
}
