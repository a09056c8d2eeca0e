/*
 * Splits the students of a class into those bound to WeChat and those not, parsing each element of
 * the "bind" and "unbind" JSON arrays with TXCStudentModel.modelWithJson. The count methods read
 * the list sizes and getStudentCount adds them, so the total reflects whatever the lists hold at
 * call time.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXCClassStudentBindWechatModel extends TXDataModel {
    public List<TXCStudentModel> bindStudents = new ArrayList<>();
    public List<TXCStudentModel> unbindStudents = new ArrayList<>();
    public static TXCClassStudentBindWechatModel modelWithJson(JsonElement json){
        TXCClassStudentBindWechatModel model = new TXCClassStudentBindWechatModel();
        if (!isValidJson(json)) {
            return model;
        }
        JsonObject object = json.getAsJsonObject();
        if (!isValidJson(object)) {
            return model;
        }
        JsonArray bindArray = JsonUtils.getJsonArray(object,"bind");
        // A missing or empty array leaves its list empty; the two arrays are read independently,
        // so one list can be filled while the other stays empty.
        if (bindArray != null && bindArray.size() >0) {
            for (JsonElement element : bindArray) {
                model.bindStudents.add(TXCStudentModel.modelWithJson(element));
            }
        }
        JsonArray unbindArray = JsonUtils.getJsonArray(object,"unbind");
        if (unbindArray != null && unbindArray.size() >0) {
            for (JsonElement element : unbindArray) {
                model.unbindStudents.add(TXCStudentModel.modelWithJson(element));
            }
        }
        return model;
    }
    /**
     * A null list counts as 0.
     */
    public  int getBindCount(){
        return bindStudents == null? 0 : bindStudents.size();
    }
    public  int getUnbindCount(){
        return unbindStudents == null? 0: unbindStudents.size();
    }
    public  int getStudentCount(){
        return getBindCount()+ getUnbindCount();
    }
}
