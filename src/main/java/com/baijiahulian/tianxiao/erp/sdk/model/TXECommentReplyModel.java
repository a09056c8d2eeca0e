/*
 * Parses a single reply to a comment: its text, the author's name and avatar, the creation time,
 * and the author's role, which isFromStudent tests.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXECommentReplyModel extends TXDataModel {

    public long id;
    public String content;
    public String name;
    public String avatar;  // 头像
    public DateFormatter createTime;
    public int role = 0; // 1:老师 2:学生

    /**
     * When isValidJson rejects the element, the reply comes back with role 0 and null strings and
     * times. Otherwise text keys fall back to empty strings, and createTime is always wrapped in a
     * DateFormatter with 0 as its fallback.
     */
    public static TXECommentReplyModel modelWithJson(JsonElement jsonElement) {
        TXECommentReplyModel model = new TXECommentReplyModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.content = JsonUtils.getString(jsonObject, "content", "");
            model.role = JsonUtils.getInt(jsonObject, "role", 0);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.createTime = new DateFormatter(JsonUtils.getLong(jsonObject, "createTime", 0));
        }
        return model;
    }

    public boolean isFromStudent() {
        return role == 2;
    }

}
