/*
 * Plain holder for a roll-out course: total money, class id, a quit-class flag and the lessons to
 * transfer. It has no parser.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

import java.util.List;

public class TXETransferRollOutCourseModel extends TXBaseDataModel {
    public long totalTransferMoney;
    public long classId;
    public int needQuitClass;

    public List<TXESignupLessonModel> transferLessonList;
}
