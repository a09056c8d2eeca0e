/*
 * Holds one number; nothing here reads it or enforces the period.
 */
package com.baijiahulian.tianxiao.base.network.model;

/**
 * How long (milliseconds) the reply of a request stays fresh: the same request is not sent again
 * within this period.
 */
public class TXAgePeriodModel {
    public long agePeriod;
}
