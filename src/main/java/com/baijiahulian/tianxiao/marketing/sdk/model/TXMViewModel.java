/*
 * Declares one method, release, that a view model implements to free what it holds.
 */
package com.baijiahulian.tianxiao.marketing.sdk.model;

public interface TXMViewModel {

    /**
     * view model释放
     */
    void release();
}
