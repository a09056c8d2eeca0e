/*
 * Serializable event record sent to the app's service through TXPushIntentService.sendEvent,
 * carrying the source channel, an integer event type and a text message.
 */
package com.baijiahulian.tianxiao.push.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXPushEventModel implements Serializable {

    /**
     * Values for the type field; the Getui and Huawei receivers dispatch SET_TAG_SUCCESS.
     */
    public final static int SET_TAG_SUCCESS = 1;
    public final static int SET_TAG_FAILED = 2;

    /**
     * Source-retention marker with no members, so it does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT_TYPE {

    }

    public int type;
    public TXPushChannel channel;
    public String message;

    /**
     * Argument order is channel, type, message, which differs from the field order.
     */
    public TXPushEventModel(TXPushChannel channel, int type, String message) {
        this.type = type;
        this.channel = channel;
        this.message = message;
    }

    @Override
    public String toString() {
        return "TXPushEventModel{"
            + "type="
            + type
            + ", channel="
            + channel
            + ", message='"
            + message
            + '\''
            + '}';
    }
}
