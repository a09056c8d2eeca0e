/*
 * Flattens one course row of the sign-up form into the course request fields: id, counts, charge
 * unit, chosen activity and the row's price figures. The constructor copies these from a
 * course-typed TXESignUpItemModel. For any other input every field keeps its zero default.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;

/**
 * 报名课程数据Model V2版
 */
public class TXESignUpCourseModel {

    public long id;                     //课程Id

    public int count;                   //课程首个收费项单位数

    public int lessonCount;             //根据收费项收费单位确定，按课收费-课时，按小时收费-分钟

    public int chargeUnit;

    public long activityId;             //优惠活动Id

    public int discountType;           //优惠类型（0=折扣；1=优惠）

    public int discountNum;            //折扣数

    public long preferential;           //实际优惠金额

    public long originPrice;           //实收单价

    public long payPrice;             //实收小计

    /**
     * Does nothing unless the row is of COURSE type and carries a TXEEnrollCourseModelV2 payload.
     */
    public TXESignUpCourseModel(TXESignUpItemModel item) {
        if (item != null && item.type == TXESignUpItemModel.COURSE && item.item instanceof TXEEnrollCourseModelV2) {
            TXEEnrollCourseModelV2 course = (TXEEnrollCourseModelV2) item.item;
            this.id = course.id;
            if (TXModelConst.ChargeType.TERM == course.chargeType) {
                // Term-charged courses report a count of 1 here, even though the row's own count
                // holds units out of freq.
                this.count = 1;
            } else {
                this.count = item.getCount();
            }

            if (TXModelConst.ChargeUnit.HOUR == course.chargeUnit) {
                // 按小时收费时以分钟计
                this.lessonCount = count = item.getCount() * 60 + item.minuteCount;
                this.chargeUnit = TXModelConst.ChargeUnit.MINUTE.getValue();
            } else {
                this.chargeUnit = course.chargeUnit.getValue();
                this.lessonCount = item.getCount();
            }

            if (item.isUserSelectedActivity && item.activity != null) {
                this.activityId = item.activity.id;
            } else {
                // Sends the auto sentinel unless the user explicitly picked an activity.
                this.activityId = TXESignUpItemModel.ACTIVITY_ID_AUTO;
            }

            // Maps the boolean onto 0 for the discount mode and 1 for the amount-off mode.
            this.discountType = item.isDiscountType() ? 0 : 1;
            this.discountNum = item.getDiscount();
            this.preferential = item.getPreferential();
            this.originPrice = item.getPayPrice();
            this.payPrice = item.getSubtotal();
        }
    }
}
