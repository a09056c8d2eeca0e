/*
 * Holds two long values and an int counter, with no parsing or logic of its own.
 */
package com.baijiahulian.tianxiao.model;

public class TXHotFixRequestTimesModel extends TXDataModel{

    public long lastRequestTime;
    public long startTime;
    public int times;
}
