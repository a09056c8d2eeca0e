/*
 * Holds a list of quick reply strings and has no parsing code of its own.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.List;

public class TXCQuickReplyModel extends TXDataModel {
    public List<String> list;
}
