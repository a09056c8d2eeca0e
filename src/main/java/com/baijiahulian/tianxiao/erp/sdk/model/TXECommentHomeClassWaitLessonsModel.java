/*
 * Groups a class id with its list of lessons for the comment home screen; no parser is defined
 * here, so callers set both fields.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import java.util.List;

public class TXECommentHomeClassWaitLessonsModel extends TXECommentHomeBaseModel{

    //班级ID
    public long classId;

    //排课列表
    public List<TXECommentHomeClassWaitLessonModel> lessons;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != TXECommentHomeClassWaitLessonsModel.class) return false;

        TXECommentHomeClassWaitLessonsModel that = (TXECommentHomeClassWaitLessonsModel) o;

        // Identity rests on classId alone, so the lesson list never affects equality or the hash
        // code.
        return classId == that.classId;

    }

    @Override
    public int hashCode() {
        return (int) (classId ^ (classId >>> 32));
    }
}
