/*
 * Parses the reply to creating or copying a course into a model holding the new course's id, type,
 * name, links, cover and arrange flag. The course type starts as OrgCourseType.NULL, so it has a
 * value even when the JSON fails validation and nothing else is read.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils;

/**
 * 创建、复制课程响应
 */
public class TXCourseSaveModel extends TXDataModel{
    public long courseId;
    public TXErpModelConst.OrgCourseType courseType;
    public String courseName;
    public String courseUrl;
    public int showArrangeCourse;
    public String coverUrl;

    public static TXCourseSaveModel modelWithJson(JsonElement json) {
        TXCourseSaveModel model = new TXCourseSaveModel();
        // Set before validation, so a model built from an invalid reply never carries a null
        // courseType.
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if(isValidJson(obj)){
                model.courseId = JsonUtils.getLong(obj, "courseId", 0L);
                model.courseUrl = JsonUtils.getString(obj, "courseUrl", "");
                model.coverUrl = JsonUtils.getString(obj, "coverUrl", "");
                // The integer code, with -1 as the fallback, is converted to the enum by
                // OrgCourseType.valueOf(int).
                model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils.getInt(obj, "courseType", -1));
                model.courseName = JsonUtils.getString(obj, "courseName", "");
                model.showArrangeCourse = JsonUtils.getInt(obj, "showArrangeCourse", 0);
            }
        }
        return model;
    }
}
