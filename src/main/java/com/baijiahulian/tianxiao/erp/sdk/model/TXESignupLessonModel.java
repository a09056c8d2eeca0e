/*
 * Plain data holder for one signed-up lesson; lessonId and count start at -1, not zero.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXBaseDataModel;

public class TXESignupLessonModel extends TXBaseDataModel {
    public long lessonId = -1;
    public long amount;
    public long count = -1;
    public long signupPurchaseId;
    public int chargeUnit;

}
