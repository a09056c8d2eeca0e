/*
 * Plain holder for name, mobile and next remind time; it parses no JSON.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXRosterContactInfoDataModel extends TXDataModel {

    public String name;
    public String mobile;
    public long nextRemindTime;

}
