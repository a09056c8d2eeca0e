/*
 * Serializable token record pairing a push channel with its token and app id; lists of these are
 * delivered to onPushTokens.
 */
package com.baijiahulian.tianxiao.push.model;

import java.io.Serializable;

public class TXPushTokenModel implements Serializable {

    public TXPushChannel channel;
    public String appId;
    public String token;

    /**
     * The token comes before the appId here, unlike the field order.
     */
    public TXPushTokenModel(TXPushChannel channel, String token, String appId) {
        this.channel = channel;
        this.token = token;
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "TXPushTokenModel{" + "channel=" + channel + ", token='" + token + '\'' + ", appId='" + appId + '\'' + '}';
    }
}
