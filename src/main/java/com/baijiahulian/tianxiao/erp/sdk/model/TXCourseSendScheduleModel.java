package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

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

    /**
     * Builds one recipient from JSON. All int flags default to 0 and isFirst to false when the key
     * is absent.
     */
    public static TXCourseSendScheduleModel modelWithJson(JsonElement json) {
        TXCourseSendScheduleModel model = new TXCourseSendScheduleModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if (isValidJson(obj)){
                model.send = JsonUtils2.getInt(obj, "send", 0);
                model.userRole = JsonUtils2.getInt(obj, "userRole", 0);
                model.viewStatus = JsonUtils2.getInt(obj, "viewStatus", 0);
                model.hasMobile = JsonUtils2.getInt(obj, "hasMobile", 0);
                model.userId = JsonUtils2.getLong(obj, "userId", 0L);
                model.name = JsonUtils2.getString(obj, "name", "");
                model.avatar = JsonUtils2.getString(obj, "avatar", "");
                // isFirst is read as a JSON boolean, unlike the other flags, which are ints.
                model.isFirst = JsonUtils2.getBoolean(obj, "isFirst", false);
            }
        }
        return model;
    }
}
