/*
 * Parses one class hit from a sign-in search: course identity, counts and the names of students
 * that matched. courseType and studentNames are set before validation, so they are non-null even
 * for invalid input. The other strings stay null in that case and become "" only when a valid
 * object lacks the key. orgCourseId defaults to -1 and the counts to 0.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;

public class TXESignSearchClassModel extends TXDataModel {
    public long orgCourseId;
    public String coverUrl;
    public String courseName;
    public int studentCount;
    public int maxStudent;
    public int signCount;
    public int courseCount;
    public TXErpModelConst.OrgCourseType courseType;
    public int lessonCount;//课节数
    public List<String> studentNames;//搜索出来的学生列表

    /**
     * TXESignSearchModel calls this for the entries of both of its search lists.
     */
    public static TXESignSearchClassModel modelWithJson(JsonElement jsonElement) {
        TXESignSearchClassModel model = new TXESignSearchClassModel();
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        model.studentNames = new ArrayList<String>();

        if (!TXDataModel.isValidJson(jsonElement)) return model;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (TXDataModel.isValidJson(jsonObject)) {
            model.orgCourseId = JsonUtils.getLong(jsonObject, "orgCourseId", -1L);
            model.coverUrl = JsonUtils.getString(jsonObject, "coverUrl", "");
            model.courseName = JsonUtils.getString(jsonObject, "courseName", "");
            model.studentCount = JsonUtils.getInt(jsonObject, "studentCount", 0);
            model.maxStudent = JsonUtils.getInt(jsonObject, "maxStudent", 0);
            model.signCount = JsonUtils.getInt(jsonObject, "signCount", 0);
            model.courseCount = JsonUtils.getInt(jsonObject, "courseCount", 0);
            // The int code is converted by the enum's valueOf(int); a missing key passes 0.
            model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(jsonObject, "courseType", 0));
            model.lessonCount = JsonUtils.getInt(jsonObject, "lessonCount", 0);

            // Each index adds exactly one name, using "" where getStringAt cannot read a string,
            // so the list size matches the array size.
            JsonArray array = JsonUtils.getJsonArray(jsonObject, "studentNames");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++)
                    model.studentNames.add(JsonUtils.getStringAt(array, i, ""));
            }
        }
        return model;
    }
}
