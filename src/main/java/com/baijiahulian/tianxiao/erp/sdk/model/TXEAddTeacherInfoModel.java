/*
 * Holds a teacher record being added or edited and parses it from JSON. It gives value equality
 * over the editable profile fields and a shallow clone so a copy can be edited and compared
 * against the original.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * Description: 添加老师数据
 */
public class TXEAddTeacherInfoModel extends TXBaseDataModel implements
    Cloneable {
  public long id; //老师id
  public String name; //老师名字
  public TXModelConst.Gender gender; //老师性别
  public String mobile; //手机号
  public DateFormatter birthday; //生日
  public String remark; //备注
  public long avatarId; //头像id
  public String avatarUrl; //头像url
  public long userId; // 对应的用户id
  public TXErpModelConst.TeacherStatus status; //老师状态

  public TXEAddTeacherInfoModel() {
  }

  /**
   * Gender, birthday and status are set before the validity check. Invalid JSON therefore yields
   * UNKNOWN gender, a birthday built from 0 and status NULL instead of null fields.
   */
  public static TXEAddTeacherInfoModel modelWithJson(JsonElement je) {
    TXEAddTeacherInfoModel model = new TXEAddTeacherInfoModel();
    model.gender = TXModelConst.Gender.UNKNOWN;
    model.birthday = new DateFormatter(0L);
    model.status = TXErpModelConst.TeacherStatus.NULL;

    if (TXBaseDataModel.isValidJson(je)) {
      JsonObject jo = je.getAsJsonObject();
      // Defaults to -1 when "id" is absent.
      model.id = JsonUtils
          .getLong(jo, "id", -1);
      model.name = JsonUtils.getString(jo, "name", "");
      // A missing "gender" key passes 2 to Gender.valueOf.
      model.gender = TXModelConst.Gender.valueOf(
          JsonUtils.getInt(jo, "gender", 2));
      model.mobile = JsonUtils.getString(jo, "mobile", "");
      model.remark = JsonUtils.getString(jo, "remark", "");
      model.avatarId = JsonUtils.getLong(jo, "avatarId", 0);
      // The URL comes from the JSON key "avatar", not "avatarUrl".
      model.avatarUrl = JsonUtils.getString(jo, "avatar", "");
      model.birthday = new DateFormatter(
          JsonUtils.getLong(jo, "birthday", 0));
      model.userId = JsonUtils
          .getLong(jo, "userId", 0);
      // A missing "status" key passes -1 to TeacherStatus.valueOf.
      model.status =
          TXErpModelConst.TeacherStatus.valueOf(JsonUtils
              .getInt(jo, "status", -1));
    }
    return model;
  }


  /**
   * Compares id, gender, avatarId, name, mobile, birthday, remark and avatarUrl. userId and status
   * take no part, so two models differing only in those are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TXEAddTeacherInfoModel that = (TXEAddTeacherInfoModel) o;

    if (id != that.id) {
      return false;
    }
    if (gender != that.gender) {
      return false;
    }
    if (avatarId != that.avatarId) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) {
      return false;
    }
    if (birthday != null ? !birthday.equals(that.birthday)
        : that.birthday != null) {
      return false;
    }
    if (remark != null ? !remark.equals(that.remark) : that.remark != null) {
      return false;
    }
    return avatarUrl != null ? avatarUrl.equals(that.avatarUrl)
        : that.avatarUrl == null;
  }

  /**
   * Uses exactly the fields equals compares, so equal models hash alike. Each long is folded by
   * XOR of its high and low 32 bits; for example, id = (1L << 32) | 5 contributes 1 ^ 5 = 4.
   */
  @Override
  public int hashCode() {
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (name != null ? name.hashCode() : 0);
    // Uses the enum's numeric value rather than its identity-based hashCode, so the hash stays the
    // same across runs.
    result = 31 * result + gender.getValue();
    result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
    result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
    result = 31 * result + (remark != null ? remark.hashCode() : 0);
    result = 31 * result + (int) (avatarId ^ (avatarId >>> 32));
    result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
    return result;
  }


  /**
   * Performs a field-by-field shallow copy, so the clone shares the same birthday DateFormatter
   * instance. It returns null only if super.clone throws, which implementing Cloneable prevents.
   */
  @Override
  public TXEAddTeacherInfoModel clone() {
    TXEAddTeacherInfoModel o = null;
    try {
      o = (TXEAddTeacherInfoModel) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return o;
  }
}
