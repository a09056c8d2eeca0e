/*
 * Roll-out row holding the arranged and roll-out lesson counts and an all-lessons flag. It has no
 * parser.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

public class TXETransferRollOutLessonNumberModel extends TXETransferRollOutBaseModel {
    public int totalArrangedNumber;
    public int rollOutNumber;
    public boolean isSelectAllLesson;
}
