/*
 * Holds one staff contact row for the IM contact list and builds it from a Gson JsonElement,
 * reading each key with a fixed fallback. The same type also serves as a letter header row:
 * modelWithJson never sets isTitle or isFirst, and the contacts screen sets them when it groups
 * the list.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * IM - 联系人model
 *
 */
public class TXIMStaffContactModel extends TXDataModel {

    public long id;//会话id
    public String name;//会话名称
    public String avatar;//员工头像
    public String initial; //联系人分组
    public boolean isTitle; //是否首字母
    public boolean isFirst;
    public String mobile;//员工电话
    public long staffCampusId;  //员工-校区ID
    public int accountType; //类型
    public long messageUserId; //员工-消息id
    public int status;

    public static TXIMStaffContactModel modelWithJson(JsonElement jsonElement) {
        TXIMStaffContactModel model = new TXIMStaffContactModel();
        // On invalid input the fields keep Java defaults, so strings stay null rather than taking
        // the empty-string fallbacks used below.
        if (!isValidJson(jsonElement))
            return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        model.accountType = JsonUtils.getInt(jsonObject, "accountType", 0);
        model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
        model.id = JsonUtils.getLong(jsonObject, "id", 0L);
        model.initial = JsonUtils.getString(jsonObject, "initial", "");
        model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
        model.name = JsonUtils.getString(jsonObject, "name", "");
        model.staffCampusId = JsonUtils.getLong(jsonObject, "staffCampusId", 0L);
        model.messageUserId = JsonUtils.getLong(jsonObject, "messageUserId", 0L);
        model.status = JsonUtils.getInt(jsonObject, "status", 0);
        return model;
    }
}
