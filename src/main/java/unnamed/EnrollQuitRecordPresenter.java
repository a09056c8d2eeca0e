/*
 * Loads the quit-class records for a purchase and hands them to a view. The constructor binds
 * itself to the view and takes the student service from the view's context. loadQuitRecords shows
 * loading, cancels any earlier request and sends a new one. Its callback updates the view only
 * while the view is still set and active. destroy cancels the pending request and drops the view
 * and the lock.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassRecordModel;

import java.util.List;

public class EnrollQuitRecordPresenter
        implements EnrollQuitRecordContract {

    public EnrollQuitRecordView view;
    public EnrollApi repository;
    /**
     * Passed as the first argument of both request calls.
     */
    public Object lock = new Object();

    public RequestHandle pendingRequest;

    public EnrollQuitRecordPresenter(EnrollQuitRecordView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.repository = CampusComponents.getInstance(this.view.getTxContext()).getStudentService();
    }

    @Override
    public void init() {

    }

    @Override
    public void loadQuitRecords(long purchaseId, long courseId, long extraFeeId, long userId) {
        view.showLoading();
        // Only one request is tracked, so the previous one is cancelled before a new one is sent.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        ServiceDataRequester.ListCallback<TXEEnrollQuitClassRecordModel> callback
                = new ServiceDataRequester.ListCallback<TXEEnrollQuitClassRecordModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXEEnrollQuitClassRecordModel> result, Object hasMore) {
                // destroy sets view to null, so a callback that arrives after it changes nothing.
                if (view != null && view.isActive()) {
                    view.hideLoading();
                    // Code 0 shows the records; any other code goes to the error display along
                    // with the response message.
                    if (response.code == 0) {
                        view.showRecords(result);
                    } else {
                        view.showLoadError(response.code, response.message);
                    }
                }
            }
        };
        // A positive courseId takes priority over extraFeeId; if neither is positive, no request is
        // sent and pendingRequest keeps the cancelled handle.
        if (courseId > 0) {
            pendingRequest = repository.requestQuitClassRecordAlt(lock, purchaseId, courseId, userId, callback);
        } else if (extraFeeId > 0) {
            pendingRequest = repository.requestQuitClassRecord(lock, purchaseId, extraFeeId, userId, callback);
        }
    }

    @Override
    public void destroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        lock = null;
        view = null;
    }
}
