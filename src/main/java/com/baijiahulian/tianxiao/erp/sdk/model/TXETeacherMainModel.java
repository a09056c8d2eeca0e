/*
 * Turns one teacher-list JSON object into a row model for the organisation's teacher management
 * page. The row holds the id, avatar, name, class-hour and student counts, score, creation time
 * and two enum flags. modelWithJson is the only builder: it seeds defaults first, then overwrites
 * each field when the JSON passes both validity checks, so a rejected payload still yields a
 * usable object. equals and hashCode rest on lastId alone, so rows can be matched in collections
 * by server id.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/***************************
 * 机构端老师管理主页Model（老师列表model）
 ***************************/
public class TXETeacherMainModel extends TXDataModel {
    @SerializedName("id")
    public long lastId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String teacherName;
    public String finishClassTime;//已经上完课时时常（小时）
    public String totalClassTime;//售卖课时时常（小时）

    public String finishStudentCount;//已经上完的学生数
    public String totalStudentCount;//总共学生数

    public double score;//评分
    @SerializedName("createTime")
    public DateFormatter createDate;
    //标记：未上课、未消课、已消课
    public TXErpModelConst.TeacherMarkType markType;
    public TXErpModelConst.TeacherStatus status;

    public static TXETeacherMainModel modelWithJson(JsonElement jsonElement) {
        TXETeacherMainModel model = new TXETeacherMainModel();
        // createDate and markType get defaults before parsing, but status gets none and stays null
        // when the JSON is rejected.
        model.createDate = new DateFormatter(0L);
        model.markType = TXErpModelConst.TeacherMarkType.NULL;
        // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros: 3.0 gives "3",
        // 1.5 gives "1.5" and 2.126 gives "2.13".
        DecimalFormat sortValueFormat = new DecimalFormat("#.##");
        if (TXDataModel.isValidJson(jsonElement)) {
            JsonObject json = jsonElement.getAsJsonObject();
            if (TXDataModel.isValidJson(json)) {
                model.lastId = JsonUtils.getLong(json, "id", -1L);
                model.score = JsonUtils.getDouble(json, "score", 0.0);
                model.avatar = JsonUtils.getString(json, "avatar", "");
                model.teacherName = JsonUtils.getString(json, "name", "");
                model.finishClassTime = sortValueFormat.format(JsonUtils.getDouble(json, "finishClassTime", 0.0));
                model.totalClassTime = sortValueFormat.format(JsonUtils.getDouble(json, "totalClassTime", 0.0));
                model.finishStudentCount = JsonUtils.getString(json, "finishStudentCount", "");
                model.totalStudentCount = JsonUtils.getString(json, "totalStudentCount", "");
                model.createDate = new DateFormatter(JsonUtils.getLong(json, "createTime", 0L));
                // The mark type comes from the classRecordFlag code, or from -1 when that key is
                // absent, mapped through valueOf.
                model.markType = TXErpModelConst.TeacherMarkType.valueOf(JsonUtils.getInt(json, "classRecordFlag", -1));
                model.status = TXErpModelConst.TeacherStatus.valueOf(JsonUtils.getInt(json, "status", -1));
            }
        }
        return model;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || TXETeacherMainModel.class != other.getClass()) return false;
        TXETeacherMainModel that = (TXETeacherMainModel) other;
        // Only lastId is compared, matching hashCode, so two rows with the same id are equal even
        // if every other field differs.
        if (this.lastId != that.lastId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; a lastId of 5 hashes to
        // 5.
        long result = this.lastId;
        return (int)(result ^ (result >>> 32));
    }
}
