/*
 * Presenter for a lesson comment submission screen, linking the view to a repository that lists
 * lessons and student comments, and to a reminder flow. The constructor registers itself with the
 * view and takes the repository from CampusComponents. Each load cancels the pending request of
 * its own kind, and every callback returns early once destroy has cleared the view or the view is
 * inactive. Student loads cache the not-commented counts and a bound flag, and remindStudents
 * later reads that flag to choose which dialog to show.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.List;

public class CommentSubmitPresenter implements CommentSubmitContract {

    public CommentSubmitView view;
    public LessonCommentRepository repository;
    /**
     * Tag object passed to each repository request; destroy sets it to null.
     */
    public Object lock = new Object();

    public RequestHandle lessonRequest;
    public RequestHandle studentRequest;

    /**
     * -1 means unknown: before any successful student load, or after a failed one.
     */
    public int studentNotCommentCount = -1;
    public int teacherNotCommentCount = -1;

    /**
     * Result of checkStudentsBound for the last successful student load; false until one succeeds.
     */
    public boolean allStudentsBound;

    public CommentSubmitPresenter(CommentSubmitView view) {
        this.view = view;
        view.setPresenter(this);
        CampusComponents.getInstance(view.getTxContext());
        repository = CampusComponents.getInstance(view.getTxContext()).getContactService();
    }

    @Override
    public int getStudentNotCommentCount() {
        return studentNotCommentCount;
    }

    @Override
    public int getTeacherNotCommentCount() {
        return teacherNotCommentCount;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Both in-flight requests are cancelled before the view is nulled, so any callback that
        // still fires hits the null-view check.
        if (lessonRequest != null) {
            lessonRequest.cancel();
            lessonRequest = null;
        }
        if (studentRequest != null) {
            studentRequest.cancel();
            studentRequest = null;
        }
        lock = null;
        view = null;
    }

    @Override
    public void loadLessons(long classId) {
        // Any pending lesson request is cancelled before the new one replaces it in lessonRequest.
        if (lessonRequest != null) lessonRequest.cancel();
        lessonRequest = repository.listLessonComments(lock, classId, new ServiceDataRequester.ModelCallback<TXECommentLessonListModel>() {
            @Override
            public void onModelResult(RequestResult apiError, TXECommentLessonListModel data, Object extraData) {
                if (view == null || !view.isActive()) return;
                // Code 0 marks success; any other code goes to the error view with the server
                // message.
                if (apiError.code == 0) {
                    view.showLessons(data.classInfo, data.lessons);
                } else {
                    view.showLessonsError(apiError.code, apiError.message);
                }
            }
        }, null);
    }

    @Override
    public void loadStudents(long lessonId, String searchText, int feedbackType) {
        if (studentRequest != null) studentRequest.cancel();
        studentRequest = repository.listStudentComments(lock, lessonId, searchText, feedbackType, new ServiceDataRequester.ModelCallback<TXECommentStudentListModel>() {
            @Override
            public void onModelResult(RequestResult apiError, TXECommentStudentListModel data, Object extraData) {
                if (view == null || !view.isActive()) return;
                if (apiError.code == 0) {
                    studentNotCommentCount = data.studentNotCommentCount;
                    teacherNotCommentCount = data.teacherNotCommentCount;
                    view.showStudents(data);
                    // Computed after showStudents from the same list; remindStudents reads it
                    // later to choose a dialog.
                    allStudentsBound = checkStudentsBound(data.students);
                } else {
                    // Both counts reset to -1 so the getters don't report numbers from an earlier
                    // lesson.
                    studentNotCommentCount = teacherNotCommentCount = -1;
                    view.showStudentsError(apiError.code,apiError.message);
                }
            }
        }, null);
    }

    @Override
    public void remindStudents() {
        // The loading indicator shown here is hidden in both callbacks, but only while the view is
        // still present and active.
        view.showLoading();
        ManagerFacade.addListener(view.getTxContext(),new CrmBus.BindCallback() {
            @Override
            public void onError(long apiError, String errMsg) {
                if (view==null||!view.isActive()) return;
                view.hideLoading();
                view.showRemindError(RequestResult.create(apiError,errMsg));
            }

            @Override
            public void onResult(boolean success, String errMsg) {
                if (view==null||!view.isActive()) return;
                view.hideLoading();
                // A failed result always shows the WeChat bind dialog. On success,
                // allStudentsBound picks between the unbound-student dialog (with errMsg) and the
                // notify screen.
                if (!success){
                    view.showBindWechatDialog();
                } else if (allStudentsBound){
                    view.showUnbindStudentDialog(errMsg);
                }else {
                    view.openNotifyStudents();
                }
            }
        });
    }

    /**
     * 未点评的学生中是否没有已绑定微信的
     */
    public final boolean checkStudentsBound(List<TXECommentStudentModel> studentModels) {
        // Students with studentCommentFlag 1 are skipped, and the first remaining student with
        // weChatBindFlag 1 makes the result false. An empty list gives true. For example, (comment
        // 0, bind 0) and (comment 1, bind 1) give true.
        boolean allBound = true;
        for (TXECommentStudentModel studentModel : studentModels) {
            if (studentModel.studentCommentFlag == 1) {
                continue;
            }
            if (studentModel.student.weChatBindFlag == 1) {
                allBound = false;
                break;
            }
        }
        return allBound;
    }
}
