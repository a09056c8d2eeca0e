/*
 * Holds one row of a teacher list, with avatar, name, class count, comment figure, creation time,
 * id and recommended flag. modelWithJson fills the fields by hand, and equality and hashing rest
 * only on lastId, so rows with the same id compare equal whatever their other fields.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

/**
 * Description: 老师信息列表页数据
 */
public class TXEAllTeacherInfoModel extends TXBaseDataModel {
  /**
   * These annotations matter only when Gson binds the class reflectively; modelWithJson reads keys
   * itself.
   */
  @SerializedName("avatarUrl")
  public String avatar;
  @SerializedName("name")
  public String teacherName;
  @SerializedName("classNum")
  public long lessonNum;
  @SerializedName("commentNum")
  public double evaluate;
  @SerializedName("createDate")
  public long createDate;
  @SerializedName("lastId")
  public long lastId;
  @SerializedName("recommended")
  public boolean isRecommend = false;

  public TXEAllTeacherInfoModel() {

  }


  public static TXEAllTeacherInfoModel modelWithJson(JsonElement je) {
    TXEAllTeacherInfoModel model = new TXEAllTeacherInfoModel();

    if (TXBaseDataModel.isValidJson(je)) {
      JsonObject jo = je.getAsJsonObject();
      model.avatar = JsonUtils.getString(jo, "avatarUrl", "");
      model.teacherName = JsonUtils
          .getString(jo, "name", "");
      model.lessonNum = JsonUtils
          .getLong(jo, "classNum", 0);
      model.evaluate = JsonUtils
          .getDouble(jo, "commentNum", 0);
      model.createDate = JsonUtils.getLong(jo, "createDate", 0);
      // lastId is read from the JSON key "id", defaulting to -1, although the annotation above
      // names "lastId".
      model.lastId = JsonUtils.getLong(jo, "id", -1);
      model.isRecommend =
          JsonUtils.getBoolean(jo, "recommended", false);
    }
    return model;
  }

  /**
   * Identity is lastId alone, so a refreshed row with the same id equals the stale one.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TXEAllTeacherInfoModel that = (TXEAllTeacherInfoModel) o;

    return lastId == that.lastId;

  }

  /**
   * @return Return a String instead of long.
   */
  public String getCreateDate() {
    // Builds a new DateFormatter from the raw long on each call and returns its date-string form.
    DateFormatter f = new DateFormatter(createDate);
    return f.toDateString();
  }

  /**
   * Folds lastId the same way Long.hashCode does, consistent with equals.
   */
  @Override
  public int hashCode() {
    return (int) (lastId ^ (lastId >>> 32));
  }


}
