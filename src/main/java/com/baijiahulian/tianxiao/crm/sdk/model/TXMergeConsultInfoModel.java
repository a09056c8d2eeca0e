/*
 * Plain holder for student, parent and consult fields. It has no JSON parsing of its own and no
 * data-model base class, so callers set each field directly.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;

public class TXMergeConsultInfoModel{
    public long studentId = 0;
    public String mobile;
    public String studentName;
    public String address;
    public String parentName;
    public String parentMobile;
    public String degreeClass;
    public String school;
    public long birthday;
    public String matherOccupation;
    public String fatherOccupation;

    /**
     * intensionLevel is a plain int, while the status and save choices use TXCrmModelConst enums.
     */
    public int intensionLevel;
    public TXCrmModelConst.ConsultStatus consultStatus;
    public long nextRemindTime;
    public long destConsulter;
    public long sourceConsulter;
    public TXCrmModelConst.SaveStudent saveStudent;
}
