package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.List;

/**
 * View for the student home screen.
 */
public interface StudentHomeView extends BaseView<StudentPresenter> {
    CampusContext getTxContext();

    void showStudents(List<TXECommentStudentModel> students);

    void showMoreStudents(RequestResult response);

    void showRefresh();

    void showEmpty();

    void hideLoading();

    /**
     * Shows the remark for the given student.
     */
    void showStudentRemark(long studentId, String remark);

    boolean isActive();
}
