/*
 * Checks and saves a lesson name. The constructor registers with the view, gets a ChatManager for
 * the view's context and calls init. init shows an existing lesson and remembers its name, or
 * starts a blank lesson when none was given. saveName rejects empty input and strips line breaks.
 * A service update is sent only when creating is set and the input differs from the remembered
 * name. In every other non-empty case, and after a successful update, loading is hidden and the
 * name goes to showFailure.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Edits a lesson name. The view's showFailure is no failure: it hands the saved name back to the
 * caller.
 */
public class LessonNameEditPresenter implements LessonNameEditContract {
    public LessonEditView view;
    public ChatManager dataService;
    public Object tag = new Object();
    public RequestHandle saveRequest;
    public TXWLLessonModel lesson;
    public String originalName;
    public boolean creating;

    public LessonNameEditPresenter(LessonEditView view, TXWLLessonModel lesson, boolean creating) {
        this.view = view;
        this.lesson = lesson;
        this.creating = creating;
        view.setPresenter(this);
        dataService = ChatManager.getInstance(view.getTxContext());
        init();
    }

    @Override
    public void init() {
        if (null != lesson) {
            view.showLesson(lesson);
            originalName = this.lesson.name;
        } else {
            lesson = new TXWLLessonModel();
        }
    }

    @Override
    public void destroy() {
        if (null != saveRequest)
            saveRequest.cancel();
        tag = null;
    }

    @Override
    public void saveName(String newName) {
        if (StringUtils.isEmpty(newName)) {
            view.showEmpty();
            return;
        }
        // The stored name has its line breaks removed, so "Ma\nth" becomes "Math"; the equality
        // check below still uses the raw input.
        lesson.name = newName.replace("\n", "");
        view.showLoading();
        if (creating) {
            // Compares the unstripped input with the name captured in init. Without an initial
            // lesson originalName is null, so any non-empty input sends a request.
            if (newName.equals(originalName)) {
                view.hideLoading();
                view.showFailure(newName);
                return;
            }
            saveRequest = dataService.updateLessonName(tag, lesson.id, lesson.name,
                    new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult rt, Object userData) {
                            view.hideLoading();
                            if (0L == rt.code) {
                                view.showFailure(lesson.name);
                                // After a successful save the updated lesson is also handed to the
                                // service with type 0.
                                dataService.updateLessonWithType(0, lesson);
                            } else {
                                view.showToast(rt.message);
                            }
                        }
                    });
        } else {
            view.hideLoading();
            view.showFailure(lesson.name);
        }

    }
}
