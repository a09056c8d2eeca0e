/*
 * Lists what a lesson comment screen's view must handle: progress, error and toast display; the
 * loaded class, lessons and students; each student's comment save success or failure; and refresh
 * completion, plus the getTxContext and isActive queries.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;

import java.util.List;

public interface LessonCommentView extends BaseView<PlaybackControl> {

    CampusContext getTxContext();

    void showProgress();

    void hideProgress();

    void showError(RequestResult error);

    void showToast(String msg);

    void onClassLoaded(TXEClassModel classModel, List<TXECommentLessonModel> commentLessons);

    void onLoadFinished();

    void onCommentSaved(long studentId, String comment);

    void onCommentFailed(long studentId, String studentIds);

    void onRefreshDone();

    void onStudentsLoaded(TXECommentStudentListModel studentList);

    boolean isActive();
}
