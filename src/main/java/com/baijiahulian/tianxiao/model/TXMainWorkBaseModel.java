/*
 * Shared parent type for work-screen models; adds nothing to its base.
 */
package com.baijiahulian.tianxiao.model;

public class TXMainWorkBaseModel extends TXBaseDataModel {
}
