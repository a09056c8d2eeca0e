/*
 * Holds one selectable item that is either a course or an extra fee, with an id and a name. It can
 * be converted into either target model by copying those two fields. The type field marks which
 * kind it is, using the constants below. Equality and hashing look only at id, not at type.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXEEnrollCourseExtraModel extends TXDataModel{

    /**
     * Source-only marker for int values that must be one of the TX_ENROLL_* constants. It has no
     * effect at runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface EnrollType{}

    /**
     * These are the values expected in type: 0 for a course and 1 for an extra fee.
     */
    public static final int TX_ENROLL_COURSE = 0;
    public static final int TX_ENROLL_EXTRA = 1;

    public @EnrollType int type;

    public long id;
    public String name;

    /**
     * Only the id (as orgCourseId) and the name are copied. Every other field of the new course
     * keeps its default.
     */
    public TXEEnrollCourseModel convertToCourse(){
        TXEEnrollCourseModel course = new TXEEnrollCourseModel();
        course.orgCourseId = this.id;
        course.courseName = this.name;
        return course;
    }

    /**
     * Copies only id and name into a new extra-fee model.
     */
    public TXEEnrollExtraFeeModel convertToExtra(){
        TXEEnrollExtraFeeModel extra = new TXEEnrollExtraFeeModel();
        extra.id = this.id;
        extra.name = this.name;
        return extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXEEnrollCourseExtraModel.class != o.getClass()) return false;
        TXEEnrollCourseExtraModel that = (TXEEnrollCourseExtraModel) o;
        // A course and an extra fee that share an id are equal, because type is not compared.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int)(id ^ (id >>> 32));
    }
}
