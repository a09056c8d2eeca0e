/*
 * Holds the id and type of a record request, with DEFAULT_ID as a -1 constant.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXCStudentRecordRequestModel extends TXDataModel {
    public static final int DEFAULT_ID = -1;

    public long id;
    public int type; //跟进记录类型
}
