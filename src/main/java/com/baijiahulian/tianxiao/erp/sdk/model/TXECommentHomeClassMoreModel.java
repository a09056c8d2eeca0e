package com.baijiahulian.tianxiao.erp.sdk.model;

/**
 * 用于显示查看更多点评的按钮
 */
public class TXECommentHomeClassMoreModel extends TXECommentHomeBaseModel {

}
