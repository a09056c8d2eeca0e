/*
 * Holds the parameters of an outgoing call: student or parent per type, the related student and
 * consult ids, the mobile number and a display name.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXCThirdDialModel extends TXDataModel {
    public final static int TYPE_CALL_STUDENT = 0;
    public final static int TYPE_CALL_PARENT = 1;

    public int type;

    public long studentId;
    public long consultId;
    public String mobile;

    public String userName;
}
