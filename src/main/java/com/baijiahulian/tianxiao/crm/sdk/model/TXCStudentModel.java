/*
 * Adds student list fields on top of TXStudentModel and fills the inherited id, name and avatarUrl
 * plus its own fields from JSON. Several JSON keys differ from the field names, so renaming a
 * field does not change which key is read.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentModel extends TXStudentModel {

    public int stuLessonStatus; //上课状态
    public String typeMark;
    public String initial;
    public String mobile;
    /**
     * The three class-hour and tuition fields are not set by modelWithJson and stay 0 or null
     * after parsing.
     */
    public int finishClassHour; //已上课时
    public int leftClassHour; //剩余课时
    public String remainTuition; //剩余课时对应的金额
    public int bindWechatStatus;

    public boolean forceSelectForDraft;

    public boolean isGroupTitle = false;
    public String searchResultStr; //搜索前台显示字符串
    public boolean isFirst;

    public static TXCStudentModel modelWithJson(JsonElement json) {
        TXCStudentModel model = new TXCStudentModel();

        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            // id is read from "studentId", not "id".
            model.id = JsonUtils.getLong(jsonObject, "studentId", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatarUrl = JsonUtils.getString(jsonObject, "avatarUrl", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.typeMark = JsonUtils.getString(jsonObject, "typeMark", "");
            model.stuLessonStatus = JsonUtils.getInt(jsonObject, "stuLessonStatus", -2);
            // Read from "stuCenterBindStatus" with default 2, and the next line fills
            // searchResultStr from "highlightStr".
            model.bindWechatStatus = JsonUtils.getInt(jsonObject, "stuCenterBindStatus", 2);
            model.searchResultStr = JsonUtils.getString(jsonObject, "highlightStr", "");
        }
        return model;
    }
}
