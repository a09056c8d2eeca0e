/*
 * Connects the lesson-time screen to the settings service for listing, saving and deleting lesson
 * times. Each operation cancels its own in-flight request before issuing a new one. All requests
 * carry one shared tag. Callbacks return early when the view is null or inactive. Successful saves
 * and deletes update the view and post events. destroy cancels every pending handle and drops the
 * tag.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

import java.util.List;

public class LessonTimePresenter implements LessonTimeContract
{
    public LessonTimeView view;
    public LessonService repository;
    public RequestHandle lessonListRequest;
    public RequestHandle lessonSaveRequest;
    public RequestHandle lessonDetailRequest;
    /**
     * One tag object is shared by every request this presenter issues.
     */
    public Object requestTag = new Object();

    public LessonTimePresenter(LessonTimeView view)
    {
        this.view = view;
        // The presenter registers itself with the view before fetching the service through the
        // view's context.
        view.setPresenter(this);
        this.repository = CampusComponents.getInstance(view.getTxContext()).getSettingsService();
    }

    @Override
    public void init()
    {

    }

    @Override
    public void saveLessonTime(final TXELessonTimeModel lessonTime)
    {
        if (lessonTime == null) return;
        // Only one save runs at a time; a second call cancels the earlier request.
        if (lessonSaveRequest != null) lessonSaveRequest.cancel();
        view.showLoading();
        lessonSaveRequest = repository.saveLessonTime(requestTag, lessonTime, new Callbacks.ItemCallback<TXELessonTimeModel>()
        {
            @Override public void onModelResult(RequestResult rt, TXELessonTimeModel model, Object custom)
            {
                // Results arriving after the view is gone or inactive are dropped, without hiding
                // the loading indicator.
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                // A result code of 0 means success; any other code goes to the result's own
                // handleError.
                if (rt.code == 0L)
                {
                    // The decision uses the id sent, not the returned model. An id above 0 is an
                    // update; 0 or below is a new lesson time.
                    if (lessonTime.id > 0)
                    {
                        view.showLessonTimeUpdated(model);
                        EventUtils.postEvent(new LessonTimeUpdateEvent(model));
                    }
                    else
                    {
                        view.showLessonTimeAdded(model);
                        EventUtils.postEvent(new LessonTimeAddEvent(model));
                    }
                }
                else
                {
                    rt.handleError();
                }
            }
        }, null);
    }

    @Override
    public void loadLessonTimes()
    {
        // Listing shows no loading indicator. Failures go to view.showLoadError, not rt.handleError.
        if (lessonListRequest != null) lessonListRequest.cancel();
        // Listing has a separate handle, so it never cancels a save or a delete.
        lessonListRequest = repository.getLessonTimes(requestTag, new Callbacks.ListCallback<TXELessonTimeModel>()
        {
            @Override
            public void onListResult(RequestResult rt, List<TXELessonTimeModel> lessonTimeModelList, Object custom)
            {
                if (view == null || !view.isActive()) return;
                if (rt.code == 0L)
                    view.showLessonTimeList(lessonTimeModelList);
                else
                    view.showLoadError(rt);
            }
        }, null);

    }

    @Override
    public void deleteLessonTime(final TXELessonTimeModel lessonTime)
    {
        if (lessonTime == null) return;
        // Deletes reuse the lessonDetailRequest slot, so a new delete cancels a pending one.
        if (lessonDetailRequest != null) lessonDetailRequest.cancel();
        view.showLoading();
        lessonDetailRequest = repository.deleteLessonTime(requestTag, lessonTime.id, new Callbacks.DataCallback()
        {
            @Override public void onDataBack(RequestResult rt, Object o)
            {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (rt.code == 0L)
                {
                    // The delete callback returns no model, so the view and event receive the
                    // lessonTime object that was passed in.
                    view.showDeleted(lessonTime);
                    EventUtils.postEvent(new LessonTimeDeleteEvent(lessonTime));
                }
                else
                {
                    rt.handleError();
                }
            }
        }, null);

    }

    @Override
    public void destroy()
    {
        if (lessonListRequest != null)
        {
            lessonListRequest.cancel();
            lessonListRequest = null;
        }
        if (lessonSaveRequest != null)
        {
            lessonSaveRequest.cancel();
            lessonSaveRequest = null;
        }
        if (lessonDetailRequest != null)
        {
            lessonDetailRequest.cancel();
            lessonDetailRequest = null;
        }
        // The tag is cleared only after all three handles are cancelled and set to null.
        requestTag = null;
    }
}
