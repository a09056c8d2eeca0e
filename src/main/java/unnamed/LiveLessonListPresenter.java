/*
 * A lesson-list presenter between LessonListView and ChatManager. Paging and four per-lesson
 * actions each send one tagged request. Each action shows progress first; its callback drops out
 * if the view is inactive, otherwise hides the loading state, updates the local model and cache on
 * result code 0, and reports failures. The constructor registers on the event bus through init, so
 * bus events about lessons reach the view until destroy.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import java.util.List;

/**
 * Presenter for a lesson list: each lesson action keeps its own request handle, so a new action
 * cancels only the earlier request of the same kind.
 */
public class LiveLessonListPresenter implements LiveLessonListContract {
    public LessonListView view;
    public RequestHandle listCall;
    public RequestHandle statusCall;
    public RequestHandle reopenCall;
    public RequestHandle cancelCall;
    public RequestHandle confirmCall;
    public ChatManager service;
    /**
     * Passed to every service call as the request tag; destroy sets it to null, so calls made
     * after destroy pass a null tag.
     */
    public Object lock = new Object();
    public int lessonType;
    /**
     * Passed unchanged to every loadLessons request together with lessonType.
     */
    public long[] lessonIds;

    public LiveLessonListPresenter(LessonListView view) {
        this.view = view;
        this.view.setPresenter(this);
        service = ChatManager.getInstance(this.view.getTxContext());
        // Registration happens during construction, so destroy must always be called.
        this.init();
    }

    /**
     * Cancels every pending request before unregistering, so no callback reaches the view after
     * teardown; each handle may still be null if its action never ran.
     */
    @Override
    public void destroy() {
        if (listCall != null)
            listCall.cancel();
        if (statusCall != null)
            statusCall.cancel();
        if (cancelCall != null)
            cancelCall.cancel();
        if (confirmCall != null)
            confirmCall.cancel();
        if (reopenCall != null)
            reopenCall.cancel();
        lock = null;
        EventUtils.unRegisterEvent(this);
    }

    @Override
    public void init() {
        // Registers for the onEventMainThread handlers below; destroy must unregister or the bus
        // keeps this presenter alive.
        EventUtils.registerEvent(this);
    }

    @Override
    public void setLessonType(int type) {
        // Stored type is used later when updating cached lessons and when paging, so select it
        // before editing or loading.
        lessonType = type;
    }

    @Override
    public void setLessonIds(long[] ids) {
        lessonIds = ids;
    }

    @Override
    public void endLesson(final TXWLLessonModel lesson) {
        if (lesson == null)
            return;
        view.showProgress();
        if (confirmCall != null)
            confirmCall.cancel();
        // Sends confirmLesson for the lesson id. On success the model gets status 1, the typed
        // cache is updated, and the view is told showEmpty.
        confirmCall = service.confirmLesson(lock, lesson.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object data) {
                // Drops the response once the view is gone, before touching any widget.
                if (!view.isActive())
                    return;
                view.hideLoading();
                // Result code 0 means success; the local model is updated only then, and failures
                // go to the result's own error handling.
                if (0L == result.code) {
                    lesson.setStatus(1);
                    service.updateLessonWithType(lessonType, lesson);
                    view.showEmpty();
                } else {
                    result.handleError(null);
                }
            }
        });
    }

    @Override
    public void deleteLesson(final TXWLLessonModel lesson) {
        if (lesson == null)
            return;
        view.showProgress();
        if (reopenCall != null)
            reopenCall.cancel();
        // This action calls shareLesson and uses the reopenCall handle. On success it sets status
        // 1 and updates the cache without the lesson type. Failures show a toast instead of going
        // through handleError.
        reopenCall = service.shareLesson(lock, lesson.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object data) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                if (0L == result.code) {
                    lesson.setStatus(1);
                    service.updateLesson(lesson);
                    view.onRefreshDone();
                } else {
                    ToastUtil.showShortText(view.getTxContext().getAndroidContext(), result.message);
                }
            }
        });
    }

    @Override
    public void showLesson(final TXWLLessonModel lesson) {
        // Expects a non-null lesson, because its id is read at once. The service call is
        // cancelLesson; on success lessonStatus becomes 0 and the view is told showRetry.
        view.showProgress();
        if (cancelCall != null)
            cancelCall.cancel();
        cancelCall = service.cancelLesson(lock, lesson.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object data) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                if (0L == result.code) {
                    lesson.setLessonStatus(0);
                    service.updateLessonWithType(lessonType, lesson);
                    view.showRetry();
                } else {
                    result.handleError(null);
                }
            }
        });
    }

    @Override
    public void hideLesson(final TXWLLessonModel lesson) {
        // Expects a non-null lesson. The service call is updateStatus; on success lessonStatus
        // becomes 1 and showLoading follows hideLoading.
        view.showProgress();
        if (statusCall != null)
            statusCall.cancel();
        statusCall = service.updateStatus(lock, lesson.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object data) {
                if (!view.isActive())
                    return;
                view.hideLoading();
                if (0L == result.code) {
                    lesson.setLessonStatus(1);
                    service.updateLessonWithType(lessonType, lesson);
                    view.showLoading();
                } else {
                    result.handleError(null);
                }
            }
        });
    }

    @Override
    public void loadLessons(TXWLLessonModel model) {
        // A null lastLesson gives -1, which the service receives as the id to page after.
        final long lastId = model == null ? -1 : model.id;
        // The previous load is cancelled before the handle is replaced, so only the latest load
        // delivers results.
        if (listCall != null)
            listCall.cancel();
        listCall = service.loadLessons(lock, lessonType, lessonIds, lastId, new ServiceDataRequester.ListCallback<TXWLLessonModel>() {
            @Override
            public void onListResult(RequestResult result, List<TXWLLessonModel> mlist, Object extra_data) {
                if (!view.isActive())
                    return;
                if (0L == result.code) {
                    // -1 marks the first page: refresh instead of append
                    if (-1L == (Long) extra_data) {
                        // Mode 1 replaces the list, mode 2 appends to it.
                        view.showLessons(mlist, 1);
                    } else {
                        view.showLessons(mlist, 2);
                    }
                } else {
                    view.showError(result.code, result.message);
                }
            }
        });
    }

    @Override
    public void openLesson(TXWLLessonModel model) {
        if (model == null) {
            return;
        }
        // Owner type 0 with status 0 goes to onLessonUpdated and with status 1 to onLessonChanged;
        // any other status, such as 2, makes no call. Other owner types send status 0 to
        // onLessonSelected2 and everything else to onLessonChanged.
        if (model.getOwnerType() == 0) {
            if (model.getStatus() == 0) {
                view.onLessonUpdated(model);
            } else if (model.getStatus() == 1) {
                view.onLessonChanged(model);
            }
        } else {
            if (model.getStatus() == 0)
                view.onLessonSelected2(model);
            else
                view.onLessonChanged(model);
        }
    }

    /**
     * Bus events that arrive with a null payload are ignored.
     */
    public void onEventMainThread(LessonHolder holder) {
        if (holder != null && holder.lesson != null) {
            view.onLessonAdded(holder.lesson);
        }
    }

    /**
     * A removal event takes the lesson out of the view.
     */
    public void onEventMainThread(LessonWrapper wrapper) {
        if (wrapper != null && wrapper.lesson != null) {
            view.onLessonRemoved(wrapper.lesson);
        }
    }

    /**
     * This event opens the lesson through onLessonClicked.
     */
    public void onEventMainThread(LessonModelHolder holder) {
        if (holder != null && holder.lesson != null) {
            view.onLessonClicked(holder.lesson);
        }
    }

}
