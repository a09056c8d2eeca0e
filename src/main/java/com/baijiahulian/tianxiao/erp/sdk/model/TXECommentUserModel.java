/*
 * Parses a user who takes part in comments, whether a teacher, an assistant or a student, from one
 * flat JSON object. The same parser serves the student, teacher, sender and receiver fields of the
 * other comment models. isDelete reads the deletion flag.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXECommentUserModel extends TXDataModel {

    public long id;
    public long campusId;
    public long userId;
    public long staffId;
    public String name;
    public String avatar;  // 头像
    public String initial;  // 首字母
    public int role = 0; // 1:老师 2:学生
    /**
     * Defaults to 1 both here and when the type key is missing, so a user without a type counts as
     * a teacher.
     */
    public int type = 1;  // 标识老师或助教，1：老师，2：助教
    public String mobile;  // 手机号
    public int weChatBindFlag;
    public int delFlag;
    public int adjustFlag; // 0:在读 1:试听 2:合班
    public String adjustFlagStr = "";// 在读状态说明
    public int tempFlag;  // 课程顾问，0:非临时离职，1:临时离职

    /**
     * Always returns a non-null model. An invalid element yields only the field initialisers: role
     * 0, type 1 and an empty adjustFlagStr.
     */
    public static TXECommentUserModel modelWithJson(JsonElement jsonElement) {
        TXECommentUserModel model = new TXECommentUserModel();
        if (isValidJson(jsonElement)) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0);
            model.campusId = JsonUtils.getLong(jsonObject, "campusId", 0);
            model.userId = JsonUtils.getLong(jsonObject, "userId", 0);
            model.staffId = JsonUtils.getLong(jsonObject, "staffId", 0);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            model.weChatBindFlag = JsonUtils.getInt(jsonObject, "weChatBindFlag", 0);
            model.delFlag = JsonUtils.getInt(jsonObject, "delFlag", 0);
            model.adjustFlag = JsonUtils.getInt(jsonObject, "adjustFlag", 0);
            // adjustFlagStr is filled from the auditionFlagStr key, not from a key named
            // adjustFlagStr.
            model.adjustFlagStr = JsonUtils.getString(jsonObject, "auditionFlagStr", "");
            model.tempFlag = JsonUtils.getInt(jsonObject, "tempFlag", 0);
            model.type = JsonUtils.getInt(jsonObject, "type", 1);
            model.role = JsonUtils.getInt(jsonObject, "role", 0);
        }
        return model;
    }

    /**
     * Only delFlag 1 counts as deleted, and a missing key parses to 0.
     */
    public boolean isDelete() {
        return delFlag == 1;
    }

}
