/*
 * Declares the screen calls in pairs: show and hide loading for the classes and for one class's
 * lessons, a result method for each load and an error method for each. showNoLessons and
 * collapseLessons take no arguments and act on the lesson area.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonsModel;

import java.util.List;

/**
 * The classes waiting for comments (ClassWaitCommentFragment) as ClassWaitLessonPresenter drives
 * them: the classes, the lessons of one class, and the loading marks of both on the home screen.
 */
public interface ClassWaitCommentView extends BaseView<ClassWaitLessonContract> {
    void collapseLessons();

    void hideClassesLoading();

    CampusContext getTxContext();

    void showLessonsLoading();

    void showHomeItems(List<TXECommentHomeBaseModel> list);

    boolean isActive();

    void showLoadError(RequestResult error);

    void showNoLessons();

    void showClassesLoading();

    void showWaitLessons(TXECommentHomeClassWaitLessonsModel res);

    void hideLessonsLoading();

    void showLessonsLoadError(RequestResult error);
}
