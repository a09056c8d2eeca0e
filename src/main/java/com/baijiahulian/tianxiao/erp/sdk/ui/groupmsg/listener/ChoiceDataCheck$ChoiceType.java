package com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg.listener;

/**
 * Kinds of target a group-message choice can be checked against; nothing shown attaches behaviour
 * to each constant.
 */
public enum ChoiceDataCheck$ChoiceType {
    STUDENT,
    COURSE,
    WEIXIN_ONE,
    WEIXIN_GROUP
}
