/*
 * Holds one student row of a course roster, built from a server JSON object by modelWithJson and
 * used as a filter item through getId, getTitle and getTabTitle. modelWithJson sets status,
 * chargeUnit and signuped to their NULL constants before any check, so an invalid input still
 * yields a model whose enum fields are non-null. Its string fields stay null in that case, except
 * adjustFlagStr. equals and hashCode compare only studentId, while getId returns userId, so two
 * models can be equal in a set yet report different ids.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.ChargeUnit;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.CourseStudentStatus;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.StudentSignUpCourseStatus;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEOrgStudentModel extends TXEBaseFilterDataModel {

    public long studentId;
    public long userId;
    public String name;
    public String mobile;
    public String avatarUrl;
    public String initial;
    public String pinyin;
    public CourseStudentStatus status;
    public boolean isChosen;

    public ChargeUnit chargeUnit;
    public int finishedLessons;
    public int arrangedLessons;
    public int paidLessons;
    public int finishedMinutes;
    public int arrangedMinutes;
    public int paidMinutes;
    public StudentSignUpCourseStatus signuped; // 报名课程后返回，判断是否报过课程
    public int minusSign;       // 報班課時小於0時區分正負號
    public boolean hasFreeLessonTip;
    public int adjustFlag;          // 调课标示
    public String adjustFlagStr;     // 从 auditionFlagStr 读取
    public int tempFlag;        // 临时班标示
    public String openId;

    /**
     * Starts adjustFlagStr as empty so it is non-null even when modelWithJson returns early.
     */
    public TXEOrgStudentModel() {
        adjustFlagStr = "";
    }

    public static TXEOrgStudentModel modelWithJson(JsonElement json) {
        TXEOrgStudentModel model = new TXEOrgStudentModel();
        model.status = CourseStudentStatus.NULL;
        model.chargeUnit = ChargeUnit.NULL;
        model.signuped = StudentSignUpCourseStatus.NULL;

        if (!TXBaseDataModel.isValidJson(json)) {
            return model;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(jsonObject)) {
            model.studentId = JsonUtils.getLong(jsonObject, "studentId", 0L);
            model.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
            // The status and signuped codes fall back to -1 and chargeUnit to -2 when absent; the
            // constant each code maps to is decided by that enum's valueOf.
            model.status = CourseStudentStatus.valueOf(JsonUtils.getInt(jsonObject, "status", -1));
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.pinyin = JsonUtils.getString(jsonObject, "pinyin", "");
            model.openId = JsonUtils.getString(jsonObject, "openId", "");
            model.isChosen = JsonUtils.getBoolean(jsonObject, "isChosen", false);

            model.chargeUnit = ChargeUnit.valueOf(JsonUtils.getInt(jsonObject, "chargeUnit", -2));
            model.finishedLessons = JsonUtils.getInt(jsonObject, "finishedLessons", 0);
            model.arrangedLessons = JsonUtils.getInt(jsonObject, "arrangedLessons", 0);
            model.paidLessons = JsonUtils.getInt(jsonObject, "paidLessons", 0);
            model.finishedMinutes = JsonUtils.getInt(jsonObject, "finishedMinutes", 0);
            model.arrangedMinutes = JsonUtils.getInt(jsonObject, "arrangedMinutes", 0);
            model.paidMinutes = JsonUtils.getInt(jsonObject, "paidMinutes", 0);

            model.signuped = StudentSignUpCourseStatus.valueOf(JsonUtils.getInt(jsonObject, "signuped", -1));
            model.minusSign = JsonUtils.getInt(jsonObject, "minusSign", 0);
            model.hasFreeLessonTip = JsonUtils.getBoolean(jsonObject, "hasFreeLessonTip", false);
            model.adjustFlag = JsonUtils.getInt(jsonObject, "adjustFlag", 0);
            // An absent key gives the same empty value the constructor sets, so callers cannot
            // tell a missing flag text from an empty one.
            model.adjustFlagStr = JsonUtils.getString(jsonObject, "auditionFlagStr", "");
            model.tempFlag = JsonUtils.getInt(jsonObject, "tempFlag", 0);
        }
        return model;
    }

    @Override
    public long getId() {
        // Returns userId, not studentId, so any filter code keyed on getId sees the user id.
        return userId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getType() {
        // type is inherited and never assigned in this class.
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than instanceof, so a subclass instance never equals a
        // TXEOrgStudentModel.
        if (o == null || TXEOrgStudentModel.class != o.getClass()) return false;

        TXEOrgStudentModel model = (TXEOrgStudentModel) o;

        if (studentId != model.studentId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does. For example, studentId
        // 4294967297 (2^32+1) has 1 in both halves and hashes to 0, while ids below 2^31 hash to
        // their own value.
        return (int) (studentId ^ (studentId >>> 32));
    }
}
