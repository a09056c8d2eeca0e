/*
 * Loading is paged by class, keyword and page, and returns a cancellable handle. filterStudents
 * and getSelectedStudents handle the current selection, submitComments sends a given list for a
 * class, and destroy ends the presenter.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.List;

/**
 * Presenter of the screen that picks students to notify about a lesson comment.
 */
public interface StudentPresenter {
    void init();

    RequestHandle loadStudentList(long classId, String keyword, int page);

    void filterStudents(List<TXECommentStudentModel> students);

    void submitComments(List<TXECommentStudentModel> models, long classId);

    void destroy();

    List<TXECommentStudentModel> getSelectedStudents();
}
