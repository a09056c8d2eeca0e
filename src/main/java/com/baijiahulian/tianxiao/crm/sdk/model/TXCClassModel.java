/*
 * Maps a class summary from JSON onto the shared TXClassModel: "classId" and "className" fill the
 * inherited id and name, and two counts give the number of students and how many of them have
 * bound WeChat. Missing keys give 0 or "", and invalid input leaves every field at its Java
 * default.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXClassModel;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCClassModel extends TXClassModel{
    public int studentCount;//学生数
    public int bindWechatStudentCount;//绑定微信学生数

    public static TXCClassModel modelWithJson(JsonElement json){
        TXCClassModel model = new TXCClassModel();
        if (!TXDataModel.isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!TXDataModel.isValidJson(object)) {
            return model;
        }
        model.id = JsonUtils.getLong(object,"classId",0);
        model.name = JsonUtils.getString(object,"className","");
        model.studentCount = JsonUtils.getInt(object,"studentNum",0);
        model.bindWechatStudentCount = JsonUtils.getInt(object,"wechatBindNum",0);
        return model;
    }
}
