/*
 * Loads a campus's waiting classes and the waiting lessons of one class, and pushes results and
 * loading or error states into a ClassWaitCommentView. loadWaitingClasses fetches the class list,
 * shows it, then calls loadWaitingLessons for the first class. Each load cancels its own pending
 * request before issuing a new one, and every callback returns early once the view is gone or
 * inactive. destroy cancels both requests and drops the view and classKey.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;

import java.util.ArrayList;
import java.util.List;

public class ClassWaitLessonPresenter implements ClassWaitLessonContract {
    public ClassWaitCommentView view;

    public Object classKey;

    public LessonCommentRepository lessonService;

    public RequestHandle classWaitRequest;
    public RequestHandle lessonRequest;

    /**
     * Id of the class whose lessons last loaded successfully, or 0. A matching call to
     * loadWaitingLessons is treated as a second tap and clears it.
     */
    public long lastClassId;

    /**
     * Registers itself with the view and takes the repository from the campus components of the
     * view's context, so view must not be null.
     */
    public ClassWaitLessonPresenter(ClassWaitCommentView view) {
        this.view = view;
        view.setPresenter(this);
        lessonService = CampusComponents.getInstance(view.getTxContext()).getContactService();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Pending requests are cancelled and view is nulled, so any callback still delivered
        // returns at its view == null guard. The load methods use view without a check, so they
        // must not run after this.
        if (classWaitRequest != null) {
            classWaitRequest.cancel();
            classWaitRequest = null;
        }

        if (lessonRequest != null) {
            lessonRequest.cancel();
            lessonRequest = null;
        }

        classKey = null;
        view = null;
    }

    @Override
    public void loadWaitingLessons(final long classId) {
        view.collapseLessons();

        //上次已经请求的classId则等待
        if (classId == lastClassId) {
            // Example: lessons of class 7 load and lastClassId becomes 7. Calling again with 7
            // only collapses and resets it to 0, and a third call loads again. A classId of 0
            // matches the initial value and never issues a request.
            lastClassId = 0;
            return;
        }

        // Marks the lessons as loading on the home screen.
        view.showLessonsLoading();

        // Only the newest lesson request may deliver; a pending one is cancelled first.
        if (lessonRequest != null) {
            lessonRequest.cancel();
        }

        lessonRequest = lessonService.listClassWaitLessons(classKey, classId, new Callbacks.ListCallback<TXECommentHomeClassWaitLessonModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentHomeClassWaitLessonModel> txECommentHomeClassWaitLessonModels, Object tag) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideLessonsLoading();
                if (response.code == 0) {
                    // Recorded only on success, so after an error the same class reloads on its
                    // next call.
                    lastClassId = classId;
                    if (txECommentHomeClassWaitLessonModels == null || txECommentHomeClassWaitLessonModels.size() == 0) {
                        view.showNoLessons();
                    } else {
                        TXECommentHomeClassWaitLessonsModel lessons = new TXECommentHomeClassWaitLessonsModel();
                        lessons.classId = classId;
                        lessons.lessons = txECommentHomeClassWaitLessonModels;

                        view.showWaitLessons(lessons);
                    }
                } else {
                    view.showLessonsLoadError(response);
                }
            }
        });
    }

    @Override
    public void loadWaitingClasses() {
        view.showClassesLoading();
        // A refresh always reloads the first class's lessons.
        lastClassId = 0;

        if (classWaitRequest != null) {
            classWaitRequest.cancel();
        }
        classWaitRequest = lessonService.listClassWaits(classKey, null, 1, 5, new Callbacks.ListCallback<TXECommentHomeClassWaitModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXECommentHomeClassWaitModel> txECommentHomeClassWaitModels, Object tag) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideClassesLoading();
                if (response.code == 0) {
                    //显示数据
                    view.showHomeItems(new ArrayList<>(txECommentHomeClassWaitModels));
                    //加载第一个
                    if (txECommentHomeClassWaitModels.size() > 0) {
                        // Goes through loadWaitingLessons's guards; lastClassId was reset above, so
                        // this class is loaded again.
                        loadWaitingLessons(txECommentHomeClassWaitModels.get(0).classId);
                    }
                } else {
                    view.showLoadError(response);
                }
            }
        }, 1);
    }
}
