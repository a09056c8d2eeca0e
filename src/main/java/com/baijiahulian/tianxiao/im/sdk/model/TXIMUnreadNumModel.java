/*
 * Holds a single unread-message count for the IM module.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

/**
 * IM 未读消息 model
 */

public class TXIMUnreadNumModel extends TXDataModel {

    public int unreadNum;
}
