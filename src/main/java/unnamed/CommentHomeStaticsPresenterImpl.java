/*
 * Fetches the statistics for the stored type through LessonCommentRepository and shows either them
 * or the error on its view. loadStatics cancels any request still held before starting a new one.
 * destroy cancels the request and drops both the request tag and the view, so late answers are
 * ignored.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeStaticsModel;

/**
 * Loads the comment overview statistics of the chosen tab; only the latest request is kept.
 */
public class CommentHomeStaticsPresenterImpl implements CommentHomeStaticsPresenter {

    public CommentHomeStaticsView view;
    public LessonCommentRepository repository;
    /**
     * The request tag passed to getHomeStatics; destroy sets it to null.
     */
    public Object lock = new Object();
    public RequestHandle request;
    /**
     * Stays 0 until setType is called; loadStatics sends whatever value is stored.
     */
    public int type;

    public CommentHomeStaticsPresenterImpl(CommentHomeStaticsView view) {
        this.view = view;
        view.setPresenter(this);
        repository = CampusComponents.getInstance(view.getTxContext()).getContactService();
    }

    @Override
    public void init() {
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void loadStatics() {
        if (request != null)
            request.cancel();
        view.showLoading();
        request = repository.getHomeStatics(lock, type, new ServiceDataRequester.ModelCallback<TXECommentHomeStaticsModel>() {
            @Override
            public void onModelResult(RequestResult response, TXECommentHomeStaticsModel model, Object data) {
                // hideLoading runs only while the view is still there and active.
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code == 0)
                    view.showStatics(model);
                else
                    view.showLoadError(response);
            }
        });
    }

    @Override
    public void destroy() {
        if (request != null)
            request.cancel();
        lock = null;
        // Calling loadStatics after this would fail on the null view.
        view = null;
    }
}
