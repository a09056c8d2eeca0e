/*
 * Wraps a single success flag, which defaults to false until set.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 只有 isSuccess
 */
public class TXBooleanDataModel extends TXDataModel {
    public boolean isSuccess;
}
