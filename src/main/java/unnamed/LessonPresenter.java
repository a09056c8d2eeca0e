/*
 * Presenter for editing one live lesson: it loads the lesson by id, keeps the local copy in
 * `lesson`, and after each edit asks the view to show it again. Name and description change only
 * locally; start time, logo and the password status are sent to the lesson service, and the view
 * shows the lesson on success or an error message on failure. A logo change takes two calls: the
 * file is uploaded first, then its URL and storage id are saved. Service calls are tagged with
 * `lock`, and destroy cancels the handle held in loadRequest.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLCategoryModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LessonPresenter implements WeLiveLessonContract {

    public LessonView            view;
    public ChatManager           lessonService;
    public WeLiveApi             api;
    /**
     * Set by loadLesson, saveLogo and setStartTime; each call replaces the previous handle, and
     * the upload and status calls are not stored here.
     */
    public RequestHandle loadRequest;
    public Object                lock     = new Object();
    /**
     * Default empty model, so getCurrentLesson and the setters have an object even when the
     * constructor receives null.
     */
    public TXWLLessonModel lesson = new TXWLLessonModel();

    public LessonPresenter(LessonView v, TXWLLessonModel l) {
        this.view = v;
        if (null != l) this.lesson = l;
        // The view must know its presenter before init, because init at once calls
        // view.showProgress through loadLesson.
        v.setPresenter(this);
        this.lessonService = ChatManager.getInstance(v.getTxContext());
        this.api = this.lessonService.getWeLiveApi();
        init();
    }

    public final void saveLogo() {
        // Called only after a successful upload; the progress shown in setLogo stays up until this
        // callback hides it.
        loadRequest = lessonService.updateLogo(lock, lesson.id, lesson.logoUrl, lesson.logoStorageId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object holder) {
                view.hideLoading();
                if (0L == rt.code) {
                    view.showLesson(lesson);
                    lessonService.updateLessonWithType(0, lesson);
                } else {
                    view.showError(rt.message);
                }
            }
        });
    }

    public void loadLesson() {
        view.showProgress();
        loadRequest = lessonService.fetchLesson(lock, lesson.id, new ServiceDataRequester.ModelCallback<TXWLLessonModel>() {
            @Override
            public void onModelResult(RequestResult rt1, TXWLLessonModel rt2, Object holder) {
                view.hideLoading();
                // A success code with a null model counts as failure, and the old lesson is kept.
                if (0L == rt1.code && null != rt2) {
                    // The loaded model replaces the local one, so any unsaved name or description
                    // edits are dropped.
                    lesson = rt2;
                    view.showLesson(lesson);
                } else {
                    view.showError(rt1.message);
                }
            }
        });
    }

    @Override
    public TXWLLessonModel getCurrentLesson() { return lesson; }

    @Override
    public void init() { loadLesson(); }

    @Override
    public void destroy() {
        if (null != loadRequest) loadRequest.cancel();
        lock = null;
    }

    @Override
    public void setDescription(String description) {
        lesson.description = description;
        view.showLesson(lesson);
    }

    @Override
    public void setName(String name) {
        lesson.name = name;
        view.showLesson(lesson);
    }

    /**
     * Times are compared in whole minutes, so a time within the current minute still counts as not
     * past. Past times are reported and not saved.
     */
    @Override
    public void setStartTime(DateFormatter s) {
        //如果时间在当前时间之前
        long interval = TimeUnit.MINUTES.toMillis(1);
        // With a one-minute interval, a chosen 10:15:10 and a current 10:15:50 fall in the same
        // minute and pass, while 10:14:59 is rejected.
        if ((s.getMillis() / interval) < (new Date().getTime() / interval)) {
            view.showStartTimeError();
            return;
        }
        // The local lesson changes before the server answers; on failure the new time stays in the
        // model while the error is shown.
        lesson.startTime = s;
        view.showProgress();
        loadRequest = lessonService.updateStartTime(lock, lesson.id, lesson.startTime.getMillis(), new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object holder) {
                view.hideLoading();
                if (0L == rt.code) {
                    view.showLesson(lesson);
                    lessonService.updateLessonWithType(0, lesson);
                } else {
                    view.showError(rt.message);
                }
            }
        });
    }

    @Override
    public void setCategory(TXWLCategoryModel category) {
        TXWLCategoryModel cateNow = lesson.category;
        // cateNow is the same object as lesson.category and is overwritten in place below, so the
        // old values are copied out first for the event.
        TXWLCategoryModel cate = new TXWLCategoryModel();
        cate.categoryId = cateNow.categoryId;
        cate.categoryName = cateNow.categoryName;
        cateNow.categoryId = category.categoryId;
        cateNow.categoryName = category.categoryName;
        view.showLesson(lesson);
        CategoryChangeEvent event = new CategoryChangeEvent();
        event.previousCategory = cate;
        // currentCategory is the lesson's own category object, not a copy, so later edits to it
        // show through the posted event.
        event.currentCategory = lesson.category;
        LogUtils.logInfo(event.previousCategory.toString()+"----"+event.currentCategory.toString());
        EventUtils.postEvent(event);
    }

    @Override
    public void setLogo(String logoPath) {
        // An empty path does nothing: no progress is shown and no upload starts.
        if (StringUtils.isEmpty(logoPath)) return;
        view.showProgress();
        api.uploadFileWithRange(lock, logoPath, new ServiceDataRequester.ModelCallback<TXWLMediaModel>() {
            @Override
            public void onModelResult(RequestResult rt1, TXWLMediaModel rt2, Object holder) {
                if ( 0L == rt1.code ) {
                    lesson.logoUrl = rt2.url;
                    lesson.logoStorageId = rt2.id;
                    // On success the progress stays visible; saveLogo hides it when its own
                    // request finishes.
                    saveLogo();
                } else {
                    view.hideLoading();
                    view.showError(rt1.message);
                }
            }
        });
    }

    /**
     * Empty input dismisses; otherwise exactly six word characters are required, e.g. "ab12_Z".
     * Valid input is stored and sent at once via setType(1).
     */
    @Override
    public boolean savePassword(String password) {
        if ( StringUtils.isEmpty(password) ) {
            view.showPasswordEmptyTip();
            return false;
        } else if ( !password.matches("(\\w|\\d){6}") ) {
            view.showPasswordErrorTip();
            return false;
        } else {
            lesson.password = password;
            view.showLesson(lesson);
            // The password goes to the server through setType(1); true is returned before the
            // server answers.
            setType(1);
            return true;
        }
    }

    @Override
    public void setType(int type) {
        view.showProgress();
        // Type 0 clears the password requirement; any other value sends lesson.password and stores
        // type 1 on success, so setType(2) also ends with type 1.
        if ( 0 == type ) {
            lessonService.updateStatusClearText(lock, lesson.id, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object holder) {
                    view.hideLoading();
                    if ( 0L == rt.code ) {
                        lesson.type = 0;
                        view.showLesson(lesson);
                    } else if ( rt.isTokenExpired() ) {
                        rt.refreshToken();
                    } else {
                        view.showError(rt.message);
                    }
                }
            });
        } else {
            lessonService.updateStatusWithText(lock, lesson.id, lesson.password, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object holder) {
                    view.hideLoading();
                    if (0L == rt.code) {
                        lesson.type = 1;
                        view.showLesson(lesson);
                    } else if (rt.isTokenExpired()) {
                        rt.refreshToken();
                    } else {
                        view.showError(rt.message);
                    }
                }
            });
        }
    }


}
