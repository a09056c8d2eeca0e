/*
 * Represents one organisation course parsed from JSON, with identity defined by orgCourseId alone.
 * modelWithJson first sets every enum field to its NULL constant, so a rejected element still
 * yields non-null enum fields. For a valid object it reads the scalars with explicit fallbacks and
 * maps the integer codes for status, course type, charge type and charge unit through each enum's
 * valueOf. isFull and isFinish turn the integer flags into booleans, and setFinishStatus lets
 * callers change the finish flag after parsing.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.JsonUtils;

public class TXEOrgCourseModel extends TXDataModel {
    public long orgCourseId;
    public TXErpModelConst.ChargeType chargeType;
    public int maxStudent;
    public String coverUrl;
    public String courseUrl;
    public TXErpModelConst.OrgCourseType courseType;
    public int studentCount;
    public TXErpModelConst.CourseUpDownStatus status;
    public int courseCount;
    public TXErpModelConst.ChargeUnit chargeUnit;
    public double price;
    public String courseName;
    @SerializedName("finishStatus")
    public int finishStatus;
    @SerializedName("fullStatus")
    public int fullStatus;

    public static TXEOrgCourseModel modelWithJson(JsonElement jsonElement) {
        TXEOrgCourseModel tXEOrgCourseModel = new TXEOrgCourseModel();
        tXEOrgCourseModel.status = TXErpModelConst.CourseUpDownStatus.NULL;
        tXEOrgCourseModel.courseType = TXErpModelConst.OrgCourseType.NULL;
        tXEOrgCourseModel.chargeType = TXErpModelConst.ChargeType.NULL;
        tXEOrgCourseModel.chargeUnit = TXErpModelConst.ChargeUnit.NULL;
        if (!TXDataModel.isValidJson(jsonElement)) {
            return tXEOrgCourseModel;
        }
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(asJsonObject)) {
            tXEOrgCourseModel.orgCourseId = JsonUtils.getLong(asJsonObject, "orgCourseId", -1L);
            tXEOrgCourseModel.coverUrl = JsonUtils.getString(asJsonObject, "coverUrl", "");
            tXEOrgCourseModel.courseUrl = JsonUtils.getString(asJsonObject, "courseUrl", "");
            tXEOrgCourseModel.courseName = JsonUtils.getString(asJsonObject, "courseName", "");
            tXEOrgCourseModel.price = JsonUtils.getDouble(asJsonObject, "price", 0.0d);
            tXEOrgCourseModel.courseCount = JsonUtils.getInt(asJsonObject, "courseCount", 0);
            tXEOrgCourseModel.studentCount = JsonUtils.getInt(asJsonObject, "studentCount", 0);
            tXEOrgCourseModel.maxStudent = JsonUtils.getInt(asJsonObject, "maxStudent", 0);
            tXEOrgCourseModel.status = TXErpModelConst.CourseUpDownStatus.valueOf(JsonUtils.getInt(asJsonObject, "status", -1));
            tXEOrgCourseModel.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(asJsonObject, "courseType", -1));
            // Charge type and charge unit use -2 as the missing-key fallback, while status and
            // course type use -1.
            tXEOrgCourseModel.chargeType = TXErpModelConst.ChargeType.valueOf(JsonUtils.getInt(asJsonObject, "chargeType", -2));
            tXEOrgCourseModel.chargeUnit = TXErpModelConst.ChargeUnit.valueOf(JsonUtils.getInt(asJsonObject, "chargeUnit", -2));
            // The -1 fallbacks make both flags read as false in isFull and isFinish. A rejected
            // element leaves them at 0, which also reads as false.
            tXEOrgCourseModel.fullStatus = JsonUtils.getInt(asJsonObject, "fullStatus", -1);
            tXEOrgCourseModel.finishStatus = JsonUtils.getInt(asJsonObject, "finishStatus", -1);
        }
        return tXEOrgCourseModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TXEOrgCourseModel.class != obj.getClass()) {
            return false;
        }
        TXEOrgCourseModel tXEOrgCourseModel = (TXEOrgCourseModel) obj;
        // Only the id is compared, so two courses read without orgCourseId both carry the -1
        // fallback and compare equal.
        return this.orgCourseId == tXEOrgCourseModel.orgCourseId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does. For id 0x1_00000005,
        // the high word 1 XOR the low word 5 gives 4.
        return (int) (this.orgCourseId ^ (this.orgCourseId >>> 32));
    }

    public boolean isFull() {
        // Only the exact value 1 counts as full; any other code, including the -1 fallback,
        // returns false.
        return this.fullStatus == 1;
    }

    public boolean isFinish() {
        return this.finishStatus == 1;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }
}
