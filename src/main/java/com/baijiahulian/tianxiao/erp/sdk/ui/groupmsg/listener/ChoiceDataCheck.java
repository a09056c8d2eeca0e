/*
 * Only an enum nested in an interface, so code can name ChoiceDataCheck.ChoiceType without
 * implementing anything.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.groupmsg.listener;

/**
 * Holds the kinds of target a group-message choice is checked against.
 */
public interface ChoiceDataCheck {

/**
 * Kinds of target a group-message choice can be checked against; nothing shown attaches behaviour
 * to each constant.
 */
public enum ChoiceType {
    STUDENT,
    COURSE,
    WEIXIN_ONE,
    WEIXIN_GROUP
}

}
