/*
 * Declares the presenter operations of a mobile-based student search, on top of the
 * PresenterLifecycle methods. The view starts work through searchStudent, addStudent or
 * submitStudentCheck, reads and sets the chosen student through getStudentInfo and setStudentInfo,
 * and moves on with doNext.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

/**
 * Presenter of the enroll student search: search by mobile, check or add a student, then go on
 * with the chosen one.
 */
public interface StudentSearchContract extends PresenterLifecycle {
    boolean isUnavailable();

    void searchStudent(String mobile);

    void setStudentInfo(TXEStudentInfoInCampusGroupModel studentInfo);

    TXEStudentInfoInCampusGroupModel getStudentInfo();

    void addStudent(String name, String mobile);

    boolean isValidMobile(String mobile);

    boolean isMaskedMobile(String mobile);

    void setPrice(double price, long signupPurchaseId);

    void doNext();

    void submitStudentCheck(String name, String mobile);

    void cancelRequest();
}
