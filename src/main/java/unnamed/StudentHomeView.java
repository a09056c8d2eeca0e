package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.List;

/**
 * What StudentPresenterImpl asks of the screen that sends a class's comments to the students'
 * parents (TXECommentNotifyStudentActivity).
 */
public interface StudentHomeView extends BaseView<StudentPresenter> {
    CampusContext getTxContext();

    void showStudents(List<TXECommentStudentModel> students);

    void showNotifyError(RequestResult response);

    void showNotifySuccess();

    void showLoading();

    void hideLoading();

    /**
     * Shows the error of loading the students.
     */
    void showLoadError(long code, String message);

    boolean isActive();
}
