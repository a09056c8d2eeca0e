/*
 * Mutable holder for one teacher-info model; the field starts null.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddTeacherInfoModel;

public class AddTeacherForm {
    public TXEAddTeacherInfoModel teacherInfo;
}
