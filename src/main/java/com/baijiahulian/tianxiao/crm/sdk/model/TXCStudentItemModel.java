/*
 * Parses a student row for a list: ids, name, avatar, mobile, initial, status codes, binding
 * status, amounts and pinyin. Equality and hashing use only id. A few flags are never read from
 * JSON and stay at Java defaults until set by callers.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXCStudentItemModel extends TXDataModel {
    public long id;
    public long campusId;
    public long userId;
    public int type;
    public String name;
    public String avatar;
    public String mobile;
    public String blance;
    public String initial;
    public String leftAmount;
    public int lessonStatus;
    public int studentCenterBindStatus;
    public String studentCenterBindStatusStr;
    public String pinyin;
    public int delFlag;
    /**
     * Not read by modelWithJson, so it starts false.
     */
    public boolean forceSelectForDraft;

    //---- local temp ----
    public boolean isGroupTitle;
    /**
     * Like isGroupTitle, never set by the parser.
     */
    public boolean isFirst;

    public static TXCStudentItemModel modelWithJson(JsonElement json) {
        TXCStudentItemModel model = new TXCStudentItemModel();

        if (TXCStudentItemModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
            model.campusId = JsonUtils.getLong(jsonObject, "campusId", 0L);
            model.userId = JsonUtils.getLong(jsonObject, "userId", 0L);
            model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            model.initial = JsonUtils.getString(jsonObject, "initial", "");
            // The defaults differ per key: type 1, delFlag -1, lessonStatus -2. An absent key
            // therefore yields those values rather than 0.
            model.type = JsonUtils.getInt(jsonObject, "type", 1);
            model.delFlag = JsonUtils.getInt(jsonObject, "delFlag", -1);
            model.lessonStatus = JsonUtils.getInt(jsonObject, "lessonStatus", -2);
            model.studentCenterBindStatus = JsonUtils.getInt(jsonObject, "studentCenterBindStatus", 0);
            model.studentCenterBindStatusStr = JsonUtils.getString(jsonObject, "studentCenterBindStatusStr", "");
            model.leftAmount = JsonUtils.getString(jsonObject, "leftAmount", "");
            model.blance = JsonUtils.getString(jsonObject, "blance", "");
            model.pinyin = JsonUtils.getString(jsonObject, "pinyin", "");
        }
        return model;
    }

    /**
     * Only id matters, so two rows with different names but the same id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXCStudentItemModel.class != o.getClass()) return false;

        TXCStudentItemModel that = (TXCStudentItemModel) o;

        return id == that.id;

    }

    /**
     * Folds the 64-bit id into 32 bits. For id 2^32+1, id >>> 32 is 1, the xor gives 2^32, and the
     * int cast yields 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
