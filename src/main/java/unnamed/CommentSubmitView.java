/*
 * Declares the lesson comment screen's view: the loading state, the lessons with their class info,
 * the student list, separate errors for lessons, students and reminders, and the reminder
 * outcomes. isActive lets callbacks skip a screen that has gone.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;

import java.util.List;

/**
 * The lesson comment screen as CommentSubmitPresenter drives it. After a reminder: showBindWechatDialog
 * when the organisation has no bound WeChat account, showUnbindStudentDialog (with the invite url) when
 * none of the students left is bound, else openNotifyStudents.
 */
public interface CommentSubmitView extends BaseView<CommentSubmitContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showLoading();

    void hideLoading();

    void showLessons(TXEClassModel classInfo, List<TXECommentLessonModel> lessons);

    /**
     * Lesson and student errors arrive as a code and a message, while remind errors arrive as a
     * whole RequestResult.
     */
    void showLessonsError(long code, String message);

    void showStudents(TXECommentStudentListModel studentList);

    void showStudentsError(long code, String message);

    void showRemindError(RequestResult error);

    void showBindWechatDialog();

    void showUnbindStudentDialog(String url);

    void openNotifyStudents();
}
