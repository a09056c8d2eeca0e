/*
 * Parses one student row in a lesson comment list: the student, how many reminders were sent,
 * whether the teacher and the student have commented, and the sign-in status. Two rows are equal
 * when their student models are equal, so collections match rows by student.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECommentStudentModel extends TXDataModel {

    /** 0:老师没有点评 1:老师有点评 */
    public int teacherCommentFlag;

    public boolean isLabel;
    public boolean isFirst ;
    /** > 0 表示已经提醒x次 */
    public int notifyTimes;
    /** 0:学生没有点评 1:学生有点评 */
    public int studentCommentFlag;
    /**
     * com.baijiahulian.tianxiao.erp.sdk.constants#TXErpModelConst.StudentSignStatus#notSing
     */
    public int signStatus;
    public int labelType;
    public int labelCount;


    public TXECommentUserModel student = new TXECommentUserModel();
    /**
     * Keeps the pre-built empty student when isValidJson rejects the element. When absent, both
     * comment flags default to -1, outside the documented 0 and 1, and signStatus defaults to the
     * NOT_SING value from TXErpModelConst.
     */
    public static TXECommentStudentModel modelWithJson(JsonElement jsonElement) {
        TXECommentStudentModel model = new TXECommentStudentModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (isValidJson(jsonObject)) {
            model.student = TXECommentUserModel.modelWithJson(JsonUtils.getJsonObject(jsonObject, "student"));
            model.notifyTimes = JsonUtils.getInt(jsonObject, "notifyTimes", 0);
            model.teacherCommentFlag = JsonUtils.getInt(jsonObject, "teacherCommentFlag", -1);
            model.studentCommentFlag = JsonUtils.getInt(jsonObject, "studentCommentFlag", -1);
            model.signStatus = JsonUtils.getInt(jsonObject, "signStatus", TXErpModelConst.StudentSignStatus.NOT_SING.getValue());
        }
        return model;
    }

    /**
     * Delegates to the student model's equals, and hashCode does the same, so two rows agree on
     * both exactly when their students do.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXECommentStudentModel.class != o.getClass()) return false;

        TXECommentStudentModel that = (TXECommentStudentModel) o;

        return student.equals(that.student);
    }

    @Override
    public int hashCode() {
        return student.hashCode();
    }
}
