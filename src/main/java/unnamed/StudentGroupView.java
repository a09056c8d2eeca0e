/*
 * Callbacks cover showing, clearing, saving or setting a student; checking mobile input; moving
 * on; updating a payment total with an end hour; and showing errors.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

/**
 * Screen contract for entering or selecting a student. PresenterLifecycle supplies the shared members.
 */
public interface StudentGroupView extends PresenterLifecycle
{
    void showStudentInfo(String name, String mobile);

    void clearStudent();

    void saveStudentInfo(String name, String mobile);

    void setStudent(TXEStudentInfoInCampusGroupModel student);

    boolean checkInput(String mobile);

    void doNext();

    TXEStudentInfoInCampusGroupModel getStudent();

    boolean hasStudent();

    boolean checkMobile(String mobile);

    void updatePayment(double total, long endHour);

    void showError(String msg);
}
