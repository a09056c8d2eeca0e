/*
 * Holds one course of a course list, filled field by field from a JSON object by modelWithJson,
 * and answers whether the course is full, finished or shown by comparing its integer flags. The
 * two setters change the finish and show flags in place, so isFinish and isCourseShown reflect any
 * later calls to them.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXCourseListModel extends TXDataModel {
    public long id;
    public String name; //课程名称
    public long price;

    public String campusName;//课程所属校区
    public String courseQrs;
    public String detailUrl;
    public String coverUrl;

    public int enrollCount;
    public int studentCount;
    public int freq;
    public int courseType;
    public int chargeType;
    public int chargeUnit;
    public int fullStatus; //1表示已满人
    public int finishStatus; //1表示已结课
    /**
     * The show flag is read in modelWithJson from the same key "mSiteShowStatus" that this
     * annotation names for serialization.
     */
    @SerializedName("mSiteShowStatus")
    public int status;//课程状态：0代表展示

    /**
     * Starts from a blank model, so input that fails isValidJson still yields a non-null object
     * holding Java defaults. Each read passes its own fallback: -1 for the course type and the two
     * charge codes, and 0 or "" for everything else.
     */
    public static TXCourseListModel modelWithJson(JsonElement json) {
        TXCourseListModel model = new TXCourseListModel();
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            model.id = JsonUtils.getLong(obj, "id", 0L);
            model.price = JsonUtils.getLong(obj, "price", 0L);
            model.name = JsonUtils.getString(obj, "name", "");
            model.campusName = JsonUtils.getString(obj, "campusName", "");
            model.courseQrs = JsonUtils.getString(obj, "courseQrs", "");
            model.detailUrl = JsonUtils.getString(obj, "detailUrl", "");
            model.coverUrl = JsonUtils.getString(obj, "coverUrl", "");
            model.enrollCount = JsonUtils.getInt(obj, "enrollCount", 0);
            model.studentCount = JsonUtils.getInt(obj, "studentCount", 0);
            model.freq = JsonUtils.getInt(obj, "freq", 0);
            model.courseType = JsonUtils.getInt(obj, "courseType", -1);
            model.chargeType = JsonUtils.getInt(obj, "chargeType", -1);
            model.chargeUnit = JsonUtils.getInt(obj, "chargeUnit", -1);
            model.fullStatus = JsonUtils.getInt(obj, "fullStatus", 0);
            model.finishStatus = JsonUtils.getInt(obj, "finishStatus", 0);
            model.status = JsonUtils.getInt(obj, "mSiteShowStatus", 0);
        }
        return model;
    }

    /**
     * Only the value 1 counts as full; 0, -1 or any other code reads as not full.
     */
    public boolean isFull() {
        return fullStatus == 1;
    }

    public boolean isFinish() {
        return finishStatus == 1;
    }

    /**
     * Status 0 means shown. 0 is also the fallback passed when parsing and the Java default of a
     * model not filled from JSON.
     */
    public boolean isCourseShown() {
        return status == 0;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    /**
     * Takes the raw code, not a boolean: passing 0 makes isCourseShown true, and any other value
     * makes it false.
     */
    public void setCourseShown(int status) {
        this.status = status;
    }
}
