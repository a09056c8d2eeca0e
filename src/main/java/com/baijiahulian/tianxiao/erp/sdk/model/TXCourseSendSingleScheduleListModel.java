/*
 * Parses the list of teachers or members that one lesson's schedule can be sent to, handing each
 * array element to TXCourseSendScheduleModel.modelWithJson. The list is created before validation,
 * so callers get an empty list rather than null when the JSON or its "list" array is absent.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 单课课表可发送教师或成员列表
 */
public class TXCourseSendSingleScheduleListModel extends TXDataModel {
    public List<TXCourseSendScheduleModel> list;

    public static TXCourseSendSingleScheduleListModel modelWithJson(JsonElement json) {
        TXCourseSendSingleScheduleListModel model = new TXCourseSendSingleScheduleListModel();
        model.list = new ArrayList<>();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)){
                JsonArray array = JsonUtils.getJsonArray(obj, "list");
                if(array != null){
                    for(JsonElement element : array){
                        // Elements are appended in array order without filtering, so an invalid
                        // element still adds an entry holding default values.
                        model.list.add(TXCourseSendScheduleModel.modelWithJson(element));
                    }
                }
            }
        }
        return model;
    }
}
