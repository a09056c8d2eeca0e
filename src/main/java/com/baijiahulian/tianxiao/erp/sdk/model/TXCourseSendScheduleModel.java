/*
 * Parses one teacher or member that a course schedule can be sent to: their send flag, role, view
 * status, phone flag, id, name, avatar and whether they come first. An element that fails either
 * isValidJson check returns a model with Java defaults: zeros, nulls and false.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 课程课表可发送教师或成员数据
 */
public class TXCourseSendScheduleModel extends TXDataModel {
    public int send;
    public int userRole;
    public int viewStatus; //查看状态
    public int hasMobile;
    public long userId;
    public String name;
    public String avatar;
    public boolean isFirst;

    public static TXCourseSendScheduleModel modelWithJson(JsonElement json) {
        TXCourseSendScheduleModel model = new TXCourseSendScheduleModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)){
                // send, viewStatus and hasMobile are kept as raw ints with fallback 0 and are not
                // converted to booleans; only isFirst is read as a boolean.
                model.send = JsonUtils.getInt(obj, "send", 0);
                model.userRole = JsonUtils.getInt(obj, "userRole", 0);
                model.viewStatus = JsonUtils.getInt(obj, "viewStatus", 0);
                model.hasMobile = JsonUtils.getInt(obj, "hasMobile", 0);
                model.userId = JsonUtils.getLong(obj, "userId", 0L);
                model.name = JsonUtils.getString(obj, "name", "");
                model.avatar = JsonUtils.getString(obj, "avatar", "");
                model.isFirst = JsonUtils.getBoolean(obj, "isFirst", false);
            }
        }
        return model;
    }
}
