/*
 * Pairs an id with a storage type integer; the constructor sets both, and both remain public and
 * mutable.
 */
package com.baijiahulian.tianxiao.model;

public class TXWaitForExchangeModel {

    public long id;

    public int storageType;

    public TXWaitForExchangeModel(long id, int storageType) {
        this.id = id;
        this.storageType = storageType;
    }

}
