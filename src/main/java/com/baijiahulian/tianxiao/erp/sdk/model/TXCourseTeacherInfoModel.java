/*
 * Holds a course's teacher (course id and name, teacher id, name, avatar and mobile) with no
 * parser of its own, plus a fixed string constant CACHE_KEY.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * 获取老师信息
 */
public class TXCourseTeacherInfoModel extends TXDataModel {
    public static final String CACHE_KEY = "erp_cs_course_teacher_info";

    public long courseId;
    public String courseName;  //课程名称
    public String avatar;
    public long teacherId;    //teacher id，与teacherName配对使用
    public String teacherName;
    public String mobile;
}
