/*
 * Serializable pass-through message carried in an Intent to the app's service. It holds the
 * channel the message came from and its raw custom content string.
 */
package com.baijiahulian.tianxiao.push.model;

import java.io.Serializable;

public class TXPushMessageModel implements Serializable {

    public TXPushChannel channel;
    public String customContent;

    public TXPushMessageModel(TXPushChannel channel, String customContent) {
        this.channel = channel;
        this.customContent = customContent;
    }

    /**
     * Written to the info log by dispatchWork when the message arrives.
     */
    @Override
    public String toString() {
        return "TXPushMessageModel{"
            + "channel="
            + channel
            + ", customContent='"
            + customContent
            + '\''
            + '}';
    }
}
