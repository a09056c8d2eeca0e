/*
 * A live lesson as read from JSON, including its nested category and start time, with small
 * accessors over its status codes. modelWithJson fills every field with a default when its key is
 * absent, derives the public or private type from whether a password is present, and passes the
 * nested "category" object to TXWLCategoryModel. Equality and hashing rest on the lesson id alone.
 * Parsing never sets isFirst, isTitle or inviteCardInfo.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXWLLessonModel extends TXDataModel {

    @SerializedName("roomId")
    public long roomId;

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("teacherName")
    public String teacherName;

    @SerializedName("detailUrl")
    public String detailUrl;

    @SerializedName("liveUrl")
    public String liveUrl;

    @SerializedName("startTime")
    public DateFormatter startTime;

    @SerializedName("studentCount")
    public int studentCount;

    @SerializedName("avatar")
    public String logoUrl;

    @SerializedName("status")
    public int status;  // 课次状态

    @SerializedName("hidden")
    public int lessonStatus; //课次状态 0：正常   1：隐藏

    @SerializedName("password")
    public String password;

    public long logoStorageId;
    public int type; // 课程类型 0-公开，1-私密
    /**
     * Starts as an empty category so a lesson built directly has a non-null category;
     * modelWithJson replaces it when the JSON is valid.
     */
    public TXWLCategoryModel category = new TXWLCategoryModel();
    public boolean isFirst;
    public boolean isTitle;

    @SerializedName("ownType")
    public int ownerType;

    public TXWLInviteCardModel inviteCardInfo;

    public static TXWLLessonModel modelWithJson(JsonElement json) {
        TXWLLessonModel model = new TXWLLessonModel();
        // Set before the validity check so startTime is non-null even for invalid JSON, holding
        // the moment of parsing. Valid JSON overwrites it.
        model.startTime = new DateFormatter(new Date());
        if (TXDataModel.isValidJson(json)) {
            JsonObject jsonObject = json.getAsJsonObject();
            model.roomId = JsonUtils.getLong(jsonObject, "roomId", 0L);
            model.id = JsonUtils.getLong(jsonObject, "id", 0L);
            model.name = JsonUtils.getString(jsonObject, "name", "");
            model.description = JsonUtils.getString(jsonObject, "description", "");
            model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
            model.detailUrl = JsonUtils.getString(jsonObject, "detailUrl", "");
            model.liveUrl = JsonUtils.getString(jsonObject, "liveUrl", "");
            // A missing startTime gives 0, which is passed to DateFormatter as is, replacing the
            // current time set above.
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0L));
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.logoUrl = JsonUtils.getString(jsonObject, "avatar", "");
            model.status = JsonUtils.getInt(jsonObject, "status", 0);
            model.lessonStatus = JsonUtils.getInt(jsonObject, "hidden", 0);
            model.password = JsonUtils.getString(jsonObject, "password", "");
            // The type is derived, not read. An empty or missing password makes the lesson public
            // (0) and any non-empty one makes it private (1), so isPublicLive follows the
            // password.
            if (TextUtils.isEmpty(model.password)) {
                model.type = 0;
            } else {
                model.type = 1;
            }
            model.ownerType = JsonUtils.getInt(jsonObject, "ownType", 0);

            // Replaces the initial category with whatever TXWLCategoryModel.modelWithJson builds
            // from the nested object. When that object fails its validity check, the result keeps
            // categoryId -1 and an empty name.
            model.category = TXWLCategoryModel.modelWithJson(jsonObject.get("category"));

        }
        return model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public boolean isPublicLive() {
        return type == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXWLLessonModel.class != o.getClass()) return false;

        TXWLLessonModel that = (TXWLLessonModel) o;

        // Only id is compared, so a copy whose status or hidden flag was changed through the
        // setters still equals the original.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Uses the same 64-to-32-bit fold as Long.hashCode, which keeps it consistent with the
        // id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isHide() {
        return lessonStatus == 1;
    }

    /**
     * As read by isHide, 1 hides the lesson, and 0 or any other value counts as not hidden.
     */
    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }
}
