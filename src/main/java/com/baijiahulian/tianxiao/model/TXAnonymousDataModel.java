/*
 * Carries only an auth token for a request made without a signed-in account.
 */
package com.baijiahulian.tianxiao.model;

public class TXAnonymousDataModel extends TXDataModel {

    public String authToken;
}
