/*
 * Presenter between LessonTimeManagerView and LessonService. Its constructor registers itself with
 * the view and takes the service from the campus components. loadData fills the list, and
 * saveLessonTime and deleteLessonTime change one span each. Each change is shown on the view and,
 * after a successful reply, posted as an event. All requests use the lock object as their tag.
 * Every reply first checks that the view is still present and active.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

/**
 * Lesson-time manager over LessonService; destroy drops the view, so late replies are ignored.
 * Like LessonTimePresenter, it posts each change for the lesson-time list to follow.
 */
public class LessonTimeManagerPresenterImpl implements LessonTimeManagerContract {

    /**
     * Cleared by destroy; every callback returns early once it is null.
     */
    public LessonTimeManagerView view;
    public LessonService service;
    /**
     * Tag shared by all requests of this presenter.
     */
    public Object lock = new Object();
    /**
     * Only the list load is kept, so that it can be cancelled; save and delete requests are not
     * tracked.
     */
    public RequestHandle loadRequest;

    public LessonTimeManagerPresenterImpl(LessonTimeManagerView view) {
        this.view = view;
        // Registration happens in the constructor, so the view has its presenter as soon as this
        // object exists.
        view.setPresenter(this);
        // getSettingsService is used as the LessonService for this presenter.
        service = CampusComponents.getInstance(view.getTxContext()).getSettingsService();
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
        // Cancels an earlier load still in flight, so an older reply cannot overwrite a newer
        // list.
        if (loadRequest != null)
            loadRequest.cancel();
        loadRequest = service.getLessonTimes(lock, new ServiceDataRequester.ListCallback<TXELessonTimeModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXELessonTimeModel> list, Object ext) {
                // A reply that arrives after destroy, or while the view is inactive, is dropped
                // without touching the view.
                if (view == null || !view.isActive())
                    return;
                // Code 0 means success; any other code shows the error result on the view instead
                // of the list.
                if (response.code == 0)
                    view.showData(list);
                else
                    view.showError(response);
            }
        }, null);
    }

    @Override
    public void saveLessonTime(final TXELessonTimeModel lessonTime) {
        // If the view is inactive when the reply comes, the callback returns before hideLoading.
        view.showLoading();
        // Taken before the request: id 0 means a new span, which decides below between add and
        // update.
        final boolean isNew = lessonTime.id == 0;
        service.saveLessonTime(lock, lessonTime, new ServiceDataRequester.ModelCallback<TXELessonTimeModel>() {
            @Override
            public void onModelResult(RequestResult response, TXELessonTimeModel saved, Object ext) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code != 0) {
                    response.showError();
                } else if (isNew) {
                    // Prefers the model the server returned, since it is the span as saved; if
                    // there is none, the submitted model stands in.
                    view.addLessonTime(saved != null ? saved : lessonTime);
                    EventUtils.postEvent(new LessonTimeAddEvent(saved != null ? saved : lessonTime));
                } else {
                    // An update shows and posts the submitted model, not the server's reply.
                    view.updateLessonTime(lessonTime);
                    EventUtils.postEvent(new LessonTimeUpdateEvent(lessonTime));
                }
            }
        }, null);
    }

    @Override
    public void deleteLessonTime(final TXELessonTimeModel lessonTime) {
        view.showLoading();
        // Only the id is sent; the full model is kept for the view and the event once the deletion
        // succeeds.
        service.deleteLessonTime(lock, lessonTime.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (response.code == 0) {
                    // The view and subscribers are told only after code 0; on failure the span
                    // stays listed.
                    view.removeLessonTime(lessonTime);
                    EventUtils.postEvent(new LessonTimeDeleteEvent(lessonTime));
                } else
                    response.showError();
            }
        }, null);
    }

    @Override
    public void destroy() {
        // Only the load can be cancelled. Pending save and delete replies still arrive, but they
        // stop at the null view check.
        if (loadRequest != null)
            loadRequest.cancel();
        lock = null;
        view = null;
    }
}
