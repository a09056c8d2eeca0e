/*
 * Plain holder for adding or removing students on a lesson; opType takes one of the two constants
 * below, whose values 0 and 1 match its comment.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import java.util.Set;

public class TXELessonUpdateStudentInfo {

    public static final int LESSON_UPDATE_INSERT_STUDNETS = 0; // 插入学员

    public static final int LESSON_UPDATE_REMOVE_STUDNETS = 1; // 删除学员

    public Set<Long> studentUserIds; // 学生userId

    public int opType; //0:增加 1：减少
    public int confirm; // 是否强制修改

}
