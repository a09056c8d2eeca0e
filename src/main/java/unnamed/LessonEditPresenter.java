/*
 * Checks and saves a lesson description typed in the view, then closes the view with the final
 * text. In edit mode an unchanged text skips the request, and a changed one is sent through the
 * chat manager, with the lesson updated in the manager on success; outside edit mode the text is
 * only set on the lesson.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public class LessonEditPresenter implements LessonDescEditContract {

    public LessonDescEditView view;
    public Object requestTag = new Object();
    public TXWLLessonModel lesson;
    public ChatManager repository;
    public RequestHandle request;
    public boolean editMode;
    public String originalDescription;

    /**
     * setPresenter runs before init, so the view already has its presenter when showLesson is
     * called.
     */
    public LessonEditPresenter(LessonDescEditView view,TXWLLessonModel lesson,boolean editMode) {
        this.view = view;
        this.lesson = lesson;
        this.editMode = editMode;
        view.setPresenter(this);
        this.repository = ChatManager.getInstance(view.getTxContext());
        init();
    }

    @Override
    public void saveDescription(String description) {
        if (StringUtils.isEmpty(description)) {
            view.showEmpty();
        } else {
            // The lesson takes the new text before the request, so it holds that text even if the
            // server rejects it.
            lesson.description = description;
            view.showLoading();
            if (editMode) {
                if (description.equals(originalDescription)) { //no modification
                    view.hideLoading();
                    view.finishWithDescription(description);
                } else {
                    request = repository.updateLessonDescription(requestTag, lesson.id, lesson.description, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult response, Object tag) {
                            view.hideLoading();
                            // A response code of 0 counts as success; any other code shows the
                            // server's message and keeps the screen open.
                            if (0L == response.code) {//update success,show lesson
                                view.finishWithDescription(lesson.description);
                                repository.updateLessonWithType(0, lesson);
                            } else {
                                view.showMessage(response.message);
                            }
                        }
                    });
                }
            } else {
                view.hideLoading();
                view.finishWithDescription(lesson.description);
            }
        }
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
        }
        requestTag = null;
    }

    @Override
    public void init() {
        if (lesson != null) {
            view.showLesson(lesson);
            originalDescription = lesson.description;
        } else {
            // With no lesson given an empty model is used and originalDescription stays null, so
            // in edit mode any non-empty text counts as changed.
            lesson = new TXWLLessonModel();
        }
    }
}
