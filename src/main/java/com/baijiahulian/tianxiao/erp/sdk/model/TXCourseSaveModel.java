package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import unnamed.JsonUtils2;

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

    /**
     * courseType is set to NULL before parsing, so an invalid response still yields a non-null
     * enum.
     */
    public static TXCourseSaveModel modelWithJson(JsonElement json) {
        TXCourseSaveModel model = new TXCourseSaveModel();
        model.courseType = TXErpModelConst.OrgCourseType.NULL;
        if (isValidJson(json)) {
            JsonObject obj = json.getAsJsonObject();
            if(isValidJson(obj)){
                model.courseId = JsonUtils2.getLong(obj, "courseId", 0L);
                model.courseUrl = JsonUtils2.getString(obj, "courseUrl", "");
                model.coverUrl = JsonUtils2.getString(obj, "coverUrl", "");
                // A missing "courseType" is passed to valueOf as -1, so the enum must handle -1
                // and unknown codes.
                model.courseType = TXErpModelConst.OrgCourseType.valueOf(JsonUtils2.getInt(obj, "courseType", -1));
                model.courseName = JsonUtils2.getString(obj, "courseName", "");
                model.showArrangeCourse = JsonUtils2.getInt(obj, "showArrangeCourse", 0);
            }
        }
        return model;
    }
}
