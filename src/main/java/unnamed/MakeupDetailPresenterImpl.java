/*
 * Presenter for one student's makeup of one lesson. The constructor wires itself into the view and
 * takes the data service. fetchDetailData loads and caches the detail, while markNotNeeded and
 * cancelArrangement both go through changeState, which sends the new state and tells the view on
 * success. Each kind of request keeps its own handle: a new call cancels the previous one of that
 * kind, and destroy cancels both. Every reply first checks view.isActive, so nothing reaches a
 * closed screen.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;

/**
 * 补课详情
 */
public final class MakeupDetailPresenterImpl implements MakeupDetailPresenter {

    /**
     * Presenter for one makeup-lesson detail screen, keyed by lessonId and studentUserId.
     */
    public final MakeupDetailView view;
    /**
     * Comes from CampusComponents.getWalletService; the detail load and the state changes both go
     * through it.
     */
    public final MakeupService dataService;
    public final long studentUserId; // 学员ID
    public final long lessonId; // 课节id
    /**
     * Null until the first successful load; a failed load leaves the earlier value in place.
     */
    public TXEMakeupDetailModel detail; // 详情

    public Object requestTag;
    /**
     * Handles of the in-flight detail load and the in-flight state change; null before the first
     * call and after destroy.
     */
    public RequestHandle pendingLoad, pendingUpdate;

    public MakeupDetailPresenterImpl(MakeupDetailView view,
                                  long studentUserId,
                                  long lessonId) {
        this.view = view;
        this.studentUserId = studentUserId;
        this.lessonId = lessonId;

        // The campus context comes from the view, so the view must be able to answer getTxContext
        // while this constructor runs.
        CampusComponents managers = CampusComponents.getInstance(view.getTxContext());
        this.dataService = managers.getWalletService();
        // One tag object per presenter groups all of its requests.
        this.requestTag = new Object();

        // The view receives this presenter at construction, before init is called.
        this.view.setPresenter(this);
    }

    /**
     * Nothing happens here; loading starts only when fetchDetailData is called.
     */
    @Override
    public void init() {
    }

    @Override
    public void markNotNeeded() {
        changeState(4);
    }

    @Override
    public void cancelArrangement() {
        changeState(5);
    }

    /**
     * Cancels both in-flight requests and clears the handles, so a late reply can't reach a
     * destroyed view.
     */
    @Override
    public void destroy() {
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
        pendingLoad = null;

        if (pendingUpdate != null) {
            pendingUpdate.cancel();
        }
        pendingUpdate = null;
    }

    @Override
    public void fetchDetailData(final boolean stayOnError) {
        // Only one detail load runs at a time; a new call cancels the previous one.
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
        // The trailing null fills the service's extra argument; the reply's exObj is not used.
        this.pendingLoad = dataService.queryDetail(requestTag, lessonId, studentUserId, new ServiceDataRequester.ModelCallback<TXEMakeupDetailModel>() {
            @Override
            public void onModelResult(RequestResult result, TXEMakeupDetailModel response, Object exObj) {
                // Replies that arrive after the view is no longer active are dropped, so the view
                // and detail stay unchanged.
                if (!view.isActive()) return;
                if (result.code == 0) {
                    // The detail is stored before the view is told, so getDetail already returns
                    // it while showDetail runs.
                    detail = response;
                    view.showDetail(response);
                } else {
                    // stayOnError is passed straight to the view to decide how the failure is
                    // shown.
                    view.showLoadError(result, stayOnError);
                }
            }
        }, null);
    }

    @Override
    public TXEMakeupDetailModel getDetail() {
        return detail;
    }


    /**
     * @param state 4: not needed, 5: cancel (the screen's ACTION_NOT_NEED and ACTION_CANCEL)
     */
    private void changeState(final int state) {
        // Cancelling first keeps a stale state change from overriding a newer one.
        if (pendingUpdate != null)
            pendingUpdate.cancel();
        view.showLoading();
        // A null remark and a target lesson of 0 are passed, since only the state changes here.
        this.pendingUpdate = dataService.queryDetailWithState(requestTag, lessonId, studentUserId, state, null, 0, new ServiceDataRequester.DataCallback() { // 补课详情
            @Override
            public void onDataBack(RequestResult result, Object ex) {
                if (!view.isActive()) return;
                // The loading dialog is hidden on every active reply, success or failure, pairing
                // the one shown before the request.
                view.hideLoading();
                if (result.code == 0) {
                    // The page state changes to the requested state only when the server accepts
                    // it.
                    view.showStateChanged(state);
                } else {
                    // Failures go to the result's own error handling, and the page state is left
                    // as it was.
                    result.handleError();
                }
            }
        }, null);
    }

}
