/*
 * Plain field holder for a course chosen at signup, with prices kept as doubles; it has no JSON
 * parser and extends no data-model base class.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

/**
 * 报名课程model
 */
public class TXESignupModel {
    public long orgCourseId;
    public long count;
    public int realDiscount;
    public int chargeUnit;
    public long orgCourseNumber;
    public String orgCourseName;
    public int chargeType;
    public String teacherName;
    public int discount;
    public double payPrice;
    public double originPrice;
    public double preferential;
    public long lessonCount;
}
