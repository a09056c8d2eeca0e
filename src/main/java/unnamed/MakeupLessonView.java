/*
 * View side of the makeup-lesson screen. The presenter shows load and other errors through it,
 * replaces or appends the lesson list, and asks for the campus context and whether the view is
 * still active.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel;

import java.util.List;

public interface MakeupLessonView extends BaseView<MakeupLessonPresenter> {
    void showLoadError(RequestResult response);

    void showError(RequestResult response);

    void showLessons(List<? extends TXEMakeupLessonModel> data);

    void appendLessons(List<? extends TXEMakeupLessonModel> data);

    CampusContext getTxContext();

    boolean isActive();
}
