/*
 * Represents one student row of an enrollment roster, filled from JSON by modelWithJson with 0, an
 * empty string or false for missing keys. The fields isGroupTitle, tempSignupPurchaseId,
 * extStudentId and isFirst are never read from JSON, so they keep Java defaults unless a caller
 * sets them. equals and hashCode look only at studentId, so two rows for the same student count as
 * one in a set or map whatever their other fields hold.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

public class TXEEnrollRosterModel extends TXDataModel {

    public long studentId;           //学生id
    public long userId;           //用户id
    public long courseId;           //课程id
    public String name;           //学生姓名
    public String mobile;           //手机号
    public String avatarUrl;           //学生头像
    public String openId;           //公众号
    public boolean isGroupTitle;
    public String initial;

    public double payPrice;           //已支付
    public long campusId;           //所在校区id
    public String campusName;           //所在校区名字
    public boolean isLoginCampus;           //是否为所在校区
    public long tempSignupPurchaseId;// 如果当前记录是订餐模式,则不为0,否则为0
    public long extStudentId;//上课码
    public boolean isFirst;//是否首字母

    public TXEEnrollRosterModel() {
        super();
    }

    public static TXEEnrollRosterModel modelWithJson(JsonElement jsonElement) {
        TXEEnrollRosterModel model = new TXEEnrollRosterModel();
        if (!isValidJson(jsonElement)) {
            return model;
        }
        JsonObject object = jsonElement.getAsJsonObject();
        if (isValidJson(object)) {
            model.studentId = JsonUtils.getLong(object, "studentId", 0);
            model.userId = JsonUtils.getLong(object, "userId", 0);
            model.courseId = JsonUtils.getLong(object, "courseId", 0);
            model.name = JsonUtils.getString(object, "name", "");
            model.mobile = JsonUtils.getString(object, "mobile", "");
            model.avatarUrl = JsonUtils.getString(object, "avatarUrl", "");
            model.openId = JsonUtils.getString(object, "openId", "");
            model.payPrice = JsonUtils.getDouble(object, "payPrice", 0);
            model.initial = JsonUtils.getString(object, "initial", "");
            model.campusId = JsonUtils.getLong(object, "campusId", 0);
            model.campusName = JsonUtils.getString(object, "campusName", "");
            // The key looked up is spelled "isLogincampus" with a lower-case c, so a payload that
            // spells it "isLoginCampus" leaves this flag false.
            model.isLoginCampus = JsonUtils.getBoolean(object, "isLogincampus", false);

        }

        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The exact-class test means an instance of a subclass never equals a
        // TXEEnrollRosterModel, even with the same studentId.
        if (obj == null || TXEEnrollRosterModel.class != obj.getClass())
            return false;
        TXEEnrollRosterModel that = (TXEEnrollRosterModel) obj;
        return studentId == that.studentId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, so equal studentIds
        // always give equal hashes; for example, studentId 5 hashes to 5.
        return (int) (studentId ^ (studentId >>> 32));
    }
}
