/*
 * Parses a course record, with its class groups and teachers, from Gson JSON into public fields.
 * modelWithJson first fills the lists, both dates and every enum field with empty or NULL values,
 * so callers get a usable object even when the JSON is invalid. Only a valid object overwrites
 * them, key by key, mostly from keys named like the fields; courseSystemId is read from systemId.
 * Group and Teacher parse each array element the same way. isLessonLocked combines the parsed
 * financeLock with an account permission check.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

public class TXCourseDataInfoModel extends TXDataModel {

    public long courseId;       //课程id
    public String courseName;       //课程名
    public TXErpModelConst.OrgCourseType courseType;       //课程类型
    public double coursePrice;       //课时费用
    public int maxStudent;       //最大可报名人数
    public int freq;       //上课次数
    /**
     * modelWithJson leaves these as DateFormatter(0) when the JSON is invalid or the key is
     * missing.
     */
    public DateFormatter startTime;       //开课时间
    public DateFormatter endTime;       //结课时间
    public String coverUrl;       //封面
    public String introduction;       //课程介绍
    public TXErpModelConst.CourseUpDownStatus status;       //上架或下架状态
    public String cityName;       //课程所在城市名
    public String address;       //课程地址
    public String lessonSummary;       //最新课次信息
    public TXErpModelConst.CourseDeleteStatus isDel;       //删除或未删除状态
    public TXErpModelConst.CourseConsumeRule consumeRule;       //消耗规则
    public TXErpModelConst.ChargeType chargeType;       //收费模式
    public TXErpModelConst.ChargeUnit chargeUnit;       //计费单位

    /**
     * Any positive value counts as locked in isLessonLocked. A missing key parses as 0.
     */
    public int financeLock;         //财务锁定标识
    public long financeLockDate;

    /**
     * Gson's SerializedName maps this field to the systemId key for reflective (de)serialization.
     * modelWithJson reads the same key by hand.
     */
    @SerializedName("systemId")
    public long courseSystemId;
    public String courseSystemName;

    public List<Group> groups;
    public List<Teacher> teachers;

    public boolean isLessonLocked(){
        // True only when financeLock > 0 and the current account lacks permission 276. With
        // financeLock 0 the && short-circuits and the account manager is never queried. Example:
        // financeLock 1 without the permission gives true, and with it gives false.
        return financeLock >0 && !TXAccountManager.getInstance().hasPermission(276L);
    }



    public static TXCourseDataInfoModel modelWithJson(JsonElement json) {
        TXCourseDataInfoModel model = new TXCourseDataInfoModel();
        model.groups = new ArrayList<>();
        model.teachers = new ArrayList<>();
        // These presets are what invalid input returns, since the early return below skips all
        // parsing.
        model.startTime = new DateFormatter(0);
        model.endTime = new DateFormatter(0);
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.status = TXErpModelConst.CourseUpDownStatus.NULL;
        model.isDel = TXErpModelConst.CourseDeleteStatus.NULL;
        model.consumeRule = TXErpModelConst.CourseConsumeRule.NULL;
        model.chargeType = TXErpModelConst.ChargeType.NULL;
        model.chargeUnit = TXErpModelConst.ChargeUnit.NULL;
        if (!isValidJson(json)) {
            return model;
        }
        // getAsJsonObject needs json to be a JSON object; Gson throws IllegalStateException for
        // arrays and primitives.
        JsonObject jsonObject = json.getAsJsonObject();
        if (isValidJson(jsonObject)) {
            // A missing courseId falls back to -1, so -1 rather than 0 marks an absent id here.
            model.courseId = JsonUtils.getLong(jsonObject, "courseId", -1);
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            // Enum codes fall back to -1 when the key is missing before going through
            // valueOf(int). chargeType and chargeUnit fall back to -2 instead.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", -1));
            model.coursePrice = JsonUtils.getDouble(jsonObject, "coursePrice", 0);
            model.maxStudent = JsonUtils.getInt(jsonObject, "maxStudent", 0);
            model.freq = JsonUtils.getInt(jsonObject, "freq", 0);
            model.startTime = new DateFormatter(JsonUtils.getLong(jsonObject, "startTime", 0));
            model.endTime = new DateFormatter(JsonUtils.getLong(jsonObject, "endTime", 0));
            model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
            model.introduction = JsonUtils.getString(jsonObject, "introduction", "");
            model.status = TXErpModelConst.CourseUpDownStatus.valueOf(JsonUtils.getInt(jsonObject, "status", -1));
            model.cityName = JsonUtils.getString(jsonObject, "cityName", "");
            model.address = JsonUtils.getString(jsonObject, "address", "");
            model.lessonSummary = JsonUtils.getString(jsonObject, "lessonSummary", "");
            model.isDel = TXErpModelConst.CourseDeleteStatus.valueOf(JsonUtils.getInt(jsonObject, "isDel", -1));
            model.consumeRule = TXErpModelConst.CourseConsumeRule.valueOf(JsonUtils.getInt(jsonObject, "consumeRule", -1));
            model.chargeType = TXErpModelConst.ChargeType.valueOf(JsonUtils.getInt(jsonObject, "chargeType", -2));
            model.chargeUnit = TXErpModelConst.ChargeUnit.valueOf(JsonUtils.getInt(jsonObject, "chargeUnit", -2));

            model.financeLock = JsonUtils.getInt(jsonObject, "financeLock", 0);
            model.financeLockDate = JsonUtils.getLong(jsonObject, "financeLockDate", -1);

            model.courseSystemId = JsonUtils.getLong(jsonObject, "systemId", 0);
            model.courseSystemName = JsonUtils.getString(jsonObject, "courseSystemName", "");

            JsonArray j_groupships = JsonUtils.getJsonArray(jsonObject, "groups");
            // A missing or empty groups array leaves the preset list empty, never null. Elements
            // are added in array order, one Group each.
            if (j_groupships != null && j_groupships.size() > 0) {
                for (JsonElement e : j_groupships) {
                    model.groups.add(Group.modelWithJson(e));
                }
            }
            JsonArray j_teachers = JsonUtils.getJsonArray(jsonObject, "teachers");
            if (j_teachers != null && j_teachers.size() > 0) {
                for (JsonElement e : j_teachers) {
                    model.teachers.add(Teacher.modelWithJson(e));
                }
            }
        }
        return model;
    }

    public static class Group {
        public long groupId;
        public String groupName;

        public static Group modelWithJson(JsonElement json) {
            Group model = new Group();
            // An invalid element yields a Group with Java defaults (groupId 0, groupName null). A
            // valid object without the keys yields groupId -1 and groupName "".
            if (!isValidJson(json)) {
                return model;
            }
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.groupId = JsonUtils.getLong(jsonObject, "groupId", -1);
                model.groupName = JsonUtils.getString(jsonObject, "groupName", "");
            }
            return model;
        }

    }

    public static class Teacher {
        public long teacherId;
        public String teacherName;
        public String avatar;
        public String mobile;

        public static Teacher modelWithJson(JsonElement json) {
            Teacher model = new Teacher();
            // The fallback rule is the same as for Group: invalid input leaves teacherId 0 and the
            // strings null, while a valid object without the keys gives -1 and empty strings.
            if (!isValidJson(json)) {
                return model;
            }
            JsonObject jsonObject = json.getAsJsonObject();
            if (isValidJson(jsonObject)) {
                model.teacherId = JsonUtils.getLong(jsonObject, "teacherId", -1);
                model.teacherName = JsonUtils.getString(jsonObject, "teacherName", "");
                model.avatar = JsonUtils.getString(jsonObject, "avatar", "");
                model.mobile = JsonUtils.getString(jsonObject, "mobile", "");
            }
            return model;
        }

    }

}
