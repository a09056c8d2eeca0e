/*
 * Extends the student search screen with onNextStep, which receives the checked student model.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

/**
 * Student search screen of the campus-group (recharge) flow: the checked student goes on to the
 * next step there.
 */
public interface StudentSelectView extends StudentSearchView {
    void onNextStep(TXEStudentInfoInCampusGroupModel model);
}
