/*
 * View contract that adds showing a student's in-campus-group info.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

public interface StudentInfoView extends StudentInfoBaseView {
    void showStudentInfo(TXEStudentInfoInCampusGroupModel model);
}
