/*
 * Message bodies implement getBodyString to supply their content as a JSON string.
 */
package com.baijiahulian.tianxiao.welive.sdk.model;

public interface TXWLMessageBodyModel {

    public String getBodyString();
}
