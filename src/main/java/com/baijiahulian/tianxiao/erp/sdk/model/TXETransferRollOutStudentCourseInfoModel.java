/*
 * Parses a student's course summary for the roll-out list from JSON. Field initialisers supply the
 * defaults. Rejected input therefore returns an empty course name and teacher, quitFlag 1, and
 * NULL course type and charge mode. cellType stays TYPE_NULL because modelWithJson never sets it.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXETransferRollOutStudentCourseInfoModel extends TXETransferRollOutBaseModel {
    /**
     * Never set by modelWithJson. It stays 0 unless the caller assigns it.
     */
    public long studentId;
    public long courseId;
    public int leftNumber;
    public int finishNumber;
    public int lessonNumber;
    public int totalNumber;
    public int leftAmount;
    public int totalLeftNumber;
    public String courseName = "";
    public long classId;
    /**
     * Defaults to 1, both here and when the quitFlag key is missing.
     */
    public int quitFlag = 1;
    public String teacher = "";
    public String hint;
    public TXErpModelConst.OrgCourseType courseType = TXErpModelConst.OrgCourseType.NULL;
    public TXModelConst.ChargeMode chargeMode = TXModelConst.ChargeMode.NULL;


    public static TXETransferRollOutStudentCourseInfoModel modelWithJson(JsonElement jsonElement) {
        TXETransferRollOutStudentCourseInfoModel model = new TXETransferRollOutStudentCourseInfoModel();

        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject obj = jsonElement.getAsJsonObject();

        if (isValidJson(obj)) {
            model.leftAmount = JsonUtils.getInt(obj, "leftAmount", 0);
            model.totalLeftNumber = JsonUtils.getInt(obj, "totalLeftNumber", 0);
            model.leftNumber = JsonUtils.getInt(obj, "leftNumber", 0);
            model.lessonNumber = JsonUtils.getInt(obj, "lessonNumber", 0);
            // A missing chargeMode key passes -2, not -1, to ChargeMode.valueOf.
            model.chargeMode = TXModelConst.ChargeMode.valueOf(JsonUtils.getInt(obj, "chargeMode", -2));
            model.totalNumber = JsonUtils.getInt(obj, "totalNumber", 0);
            model.finishNumber = JsonUtils.getInt(obj, "finishNumber", 0);
            model.courseName = JsonUtils.getString(obj, "courseName", "");
            // The teacher field is filled from the headTeacher key.
            model.teacher = JsonUtils.getString(obj, "headTeacher", "");
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(obj, "courseType", -1));
            model.courseId = JsonUtils.getLong(obj, "courseId", 0);
            model.classId = JsonUtils.getLong(obj, "classId", 0);
            model.quitFlag = JsonUtils.getInt(obj, "quitFlag", 1);
            // hint has no initialiser. It stays null when the JSON is rejected, but becomes an
            // empty string when only the key is absent.
            model.hint = JsonUtils.getString(obj, "hint", "");
        }
        return model;
    }

}
