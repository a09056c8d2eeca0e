/*
 * Parses a student from server JSON and converts lists between this model and the
 * TXEOrgStudentModel form. Conversion in either direction copies only id, userId, name, avatar,
 * mobile and initial, so a round trip drops the other fields, such as campusId and the adjust and
 * temp flags. Equality and hashing use only id, so two students with the same id match in sets and
 * maps even if their other fields differ.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

/**
 * 学生信息类
 */
public class TXEStudentModel extends TXDataModel {

    public long id;
    public String name;
    public long userId;
    /**
     * Still filled by modelWithJson and by conversion; convertToOldList falls back to it when
     * avatar is empty.
     */
    @Deprecated
    public String avatarUrl;
    public String avatar;
    public int bindWeiXinStatus;
    public long campusId;
    public String initial;
    public String mobile;

    public int tempFlag;
    public int adjustFlag; //调课标识
    public String adjustFlagStr = "";
    /**
     * isDel is an integer on the wire; modelWithJson maps it through BoolType.valueOf, defaulting
     * to FALSE's value when the key is absent.
     */
    @SerializedName("isDel")
    public TXModelConst.BoolType deleteType = TXModelConst.BoolType.FALSE;

    public static TXEStudentModel modelWithJson(JsonElement elem) {

        TXEStudentModel model = new TXEStudentModel();
        if (!isValidJson(elem)) return model;
        JsonObject obj = elem.getAsJsonObject();
        model.id = JsonUtils.getLong(obj, "id", 0);
        model.name = JsonUtils.getString(obj, "name", "");
        model.avatarUrl = JsonUtils.getString(obj, "avatarUrl", "");
        model.avatar = JsonUtils.getString(obj, "avatar", "");
        model.bindWeiXinStatus = JsonUtils.getInt(obj, "bindWeiXinStatus", 0);
        model.deleteType = TXModelConst.BoolType.valueOf(JsonUtils.getInt(obj, "isDel", TXModelConst.BoolType.FALSE.getValue()));
        model.campusId = JsonUtils.getLong(obj, "campusId", 0L);
        model.userId = JsonUtils.getLong(obj, "userId", 0);
        model.initial = JsonUtils.getString(obj, "initial", "");
        model.mobile = JsonUtils.getString(obj, "mobile", "");

        model.adjustFlag = JsonUtils.getInt(obj, "adjustFlag", 0);
        model.adjustFlagStr = JsonUtils.getString(obj, "auditionFlagStr", "");
        model.tempFlag = JsonUtils.getInt(obj, "tempFlag", 0);

        return model;
    }

    /**
     * 转换旧版本的学生信息
     */
    public static List<TXEStudentModel> convertToNewList(List<TXEOrgStudentModel> teacherStudentsModels) {
        // A null or empty input gives a new empty list, not null; avatar is filled from the old
        // model's avatarUrl because the old model has only that one field.
        List<TXEStudentModel> studentModels = new ArrayList<>();
        if (teacherStudentsModels == null || teacherStudentsModels.isEmpty()) {
            return studentModels;
        }
        for (TXEOrgStudentModel tmpModel : teacherStudentsModels) {
            TXEStudentModel model = new TXEStudentModel();
            model.userId = tmpModel.userId;
            model.id = tmpModel.studentId;
            model.name = tmpModel.name;
            model.avatarUrl = tmpModel.avatarUrl;
            model.avatar = model.avatarUrl;
            model.mobile = tmpModel.mobile;
            model.initial = tmpModel.initial;
            studentModels.add(model);
        }
        return studentModels;
    }

    /**
     * 转换为旧版本的学生信息
     */
    public static List<TXEOrgStudentModel> convertToOldList(List<TXEStudentModel> studentModels) {
        // A null or empty input gives an empty list; the old avatarUrl prefers avatar and falls
        // back to avatarUrl when avatar is empty or null.
        List<TXEOrgStudentModel> oldModels = new ArrayList<>();
        if (studentModels == null || studentModels.isEmpty()) {
            return oldModels;
        }
        for (TXEStudentModel tmpModel : studentModels) {
            TXEOrgStudentModel oldModel = new TXEOrgStudentModel();
            oldModel.studentId = tmpModel.id;
            oldModel.userId = tmpModel.userId;
            oldModel.name = tmpModel.name;
            oldModel.avatarUrl = TextUtils.isEmpty(tmpModel.avatar) ? tmpModel.avatarUrl : tmpModel.avatar;
            oldModel.mobile = tmpModel.mobile;
            oldModel.initial = tmpModel.initial;
            oldModels.add(oldModel);
        }
        return oldModels;
    }

    public boolean isDelete() {
        return deleteType == TXModelConst.BoolType.TRUE;
    }

    /**
     * Only id is compared, and the class must match exactly, so subclasses never equal this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || TXEStudentModel.class != obj.getClass())
            return false;

        TXEStudentModel other = (TXEStudentModel) obj;
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, as Long.hashCode does; for example, id 0x100000002
        // gives 0x100000002 ^ 0x1, which truncates to 3.
        return (int) (this.id ^ (this.id >>> 32));
    }
}
