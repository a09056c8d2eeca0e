/*
 * Presenter that searches lessons by name through ChatManager and passes results to a
 * CampusFilterView. Each updateLesson call cancels the previous request before issuing a new one,
 * and init and destroy pair event registration with unregistration.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

import java.util.List;

public class LessonSearchPresenter extends LiveLessonListPresenter implements LessonUpdateApi {
    public CampusFilterView searchView;
    public ChatManager lessonService;
    public Object requestLock = new Object();   /** 请求锁 */
    public RequestHandle currentRequest;

    public LessonSearchPresenter(CampusFilterView view, int lessonType) {
        super(view);
        this.searchView = view;

        // The lesson type is stored before the view receives this presenter, so it is already set
        // if the view calls back right away.
        setLessonType(lessonType);

        this.searchView.setPresenter(this);

        lessonService = ChatManager.getInstance(view.getTxContext());
    }

    @Override
    public void loadLessons(TXWLLessonModel lesson) {
    }

    @Override
    public void init() {
        EventUtils.registerEvent(this);
    }

    @Override
    public RequestHandle updateLesson(TXWLLessonModel parentLesson, String name) {
        // A null parent lesson is sent as -1.
        long parentId = parentLesson == null? -1 : parentLesson.id;
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        currentRequest = lessonService.searchLessons(requestLock, name, lessonType, parentId, new ServiceDataRequester.ListCallback<TXWLLessonModel>() {
            @Override
            public void onListResult(RequestResult apiResponse, List<TXWLLessonModel> list, Object extra) {
                if (!searchView.isActive()) {
                    return;
                }
                if (0L == apiResponse.code) {
                    // The callback's extra is unboxed as the parent id; -1 shows results in mode
                    // 1, any other id in mode 2.
                    long requestParentId = (long) extra;
                    if (requestParentId == -1) {
                        searchView.showLessons(list, 1);
                    } else {
                        searchView.showLessons(list, 2);
                    }
                } else {
                    searchView.showError(apiResponse.code, apiResponse.message);
                }
            }
        });

        return currentRequest;
    }

    @Override
    public void destroy() {
        if (currentRequest != null) {
            currentRequest.cancel();
        }
        // Clears the lock passed to searchLessons after cancelling any pending request.
        requestLock = null;
        EventUtils.unRegisterEvent(this);
    }
}
