/*
 * Declares the screen callbacks a presenter uses during a student search: progress display,
 * suggestion lists, and confirm prompts for creating a student or adding one to the campus.
 * onStudentChecked reports a checked model with an isNew flag, and the screen also supplies its
 * CampusContext and whether it is active.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

import java.util.List;

/**
 * Screen of the enroll student search, as StudentSearchPresenter drives it.
 */
public interface StudentSearchView extends BaseView<StudentSearchContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showProgress();

    void dismissProgress();

    void showSuggestions(List<TXEStudentInfoInCampusGroupModel> list);

    void hideSuggestions();

    void showCreateConfirm(String name, String mobile, String message);

    void showAddCampusConfirm(String name, String mobile, String message);

    void onStudentChecked(TXEStudentInfoInCampusGroupModel model, boolean isNew);
}
