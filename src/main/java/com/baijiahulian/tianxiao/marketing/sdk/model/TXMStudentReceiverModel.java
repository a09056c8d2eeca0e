/*
 * Extends the receiver model with the data a grouped student list needs: an initial letter and two
 * flags marking a group title row and the first row. modelWithJson fills the inherited id, name
 * and avatar URL from JSON, plus the initial.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.baijiahulian.tianxiao.model.TXReceiverModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * Description 学生接收人Model
 */
public class TXMStudentReceiverModel extends TXReceiverModel {

    public String initial;
    public boolean isGroupTitle;
    public boolean isFirst;

    public static TXMStudentReceiverModel modelWithJson(JsonElement json) {
        TXMStudentReceiverModel studentModel = new TXMStudentReceiverModel();
        if (TXDataModel.isValidJson(json)) {
            JsonObject jObj = json.getAsJsonObject();
            // The inherited id is taken from the key "studentId".
            studentModel.id = JsonUtils.getLong(jObj, "studentId", 0);
            studentModel.name = JsonUtils.getString(jObj, "name", "");
            studentModel.avatarUrl = JsonUtils.getString(jObj, "avatarUrl", "");
            studentModel.initial = JsonUtils.getString(jObj, "initial", "");
            // The initial is upper-cased with the default locale, so "a" becomes "A" and grouping
            // does not depend on letter case.
            studentModel.initial =  studentModel.initial.toUpperCase();
        }
        return studentModel;
    }

}
