/*
 * An empty data model type that adds nothing to its base.
 */
package com.baijiahulian.tianxiao.model;

public class TXNullableDataModel extends TXDataModel {

}
