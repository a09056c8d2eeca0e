/*
 * Empty superclass extended by the comment-home chart models and TXECommentHomeClassMoreModel.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXECommentHomeBaseModel extends TXDataModel {
}
