/*
 * Holds the inputs for scheduling lessons; it has no parser, so callers set the fields directly.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.Set;

/**
 * 排课模型
 */
public class TXEClassPlanModel extends TXDataModel {

    public long roomId;
    public String lessonName;
    public String startTime;
    public String endTime;

    /**
     * Sets of user ids, so a teacher or tutor id added twice is kept once.
     */
    public Set<Long> teacherUserIds;
    public Set<Long> tutorUserIds;

    public int repeatRange;
}
