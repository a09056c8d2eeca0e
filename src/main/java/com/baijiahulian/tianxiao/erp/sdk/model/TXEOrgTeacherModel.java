/*
 * Holds one teacher entry for filter lists, parsed from JSON by modelWithJson. Role flags are read
 * as integers and exposed as booleans by isClassTeacher and isClassTutor. getId returns teacherId,
 * and both titles return teacherName. tmpIndexId, isEmpty, isGroupTitle and isFirst are never read
 * from JSON, so they keep their defaults unless a caller sets them.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 老师
 */
public class TXEOrgTeacherModel extends TXEBaseFilterDataModel {

    public long teacherId;
    public String avatar;
    public String teacherName;
    public String mobile;
    public String initial;
    public String section;
    public boolean chosen;
    public int isTeacher = 0; // 是否是授课老师（0：不是 1：是）
    public int isTutor = 0; // 是否是辅导老师（0：不是 1：是）
    public long tmpIndexId; // 索引
    public boolean isEmpty;
    public boolean isGroupTitle;
    public boolean isFirst;

    public TXEOrgTeacherModel() {
    }

    public static TXEOrgTeacherModel modelWithJson(JsonElement json) {
        TXEOrgTeacherModel model = new TXEOrgTeacherModel();
        // Invalid input returns a model with teacherId 0, both role flags 0 and all strings null.
        if (!TXBaseDataModel.isValidJson(json))
            return model;

        JsonObject jsonObject = json.getAsJsonObject();
        if (TXBaseDataModel.isValidJson(jsonObject)) {
            model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", 0L);
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.chosen = JsonUtils.getBoolean(jsonObject, "chosen", false);
            // The 0 fallbacks match the field initializers, so a missing key and an invalid input
            // give the same result.
            model.isTeacher = JsonUtils.getInt(jsonObject, "isTeacher", 0);
            model.isTutor = JsonUtils.getInt(jsonObject, "isTutor", 0);
        }
        return model;
    }

    public boolean isClassTeacher() {
        // Only the exact value 1 counts; any other code, such as 2 or -1, reads as false.
        return this.isTeacher == 1;
    }

    public boolean isClassTutor() {
        return this.isTutor == 1;
    }

    @Override
    public long getId() {
        return teacherId;
    }

    @Override
    public String getTitle() {
        return teacherName;
    }

    @Override
    public String getTabTitle() {
        return teacherName;
    }

    @Override
    public int getType() {
        return type;
    }

}
