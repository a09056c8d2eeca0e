/*
 * Identifies a push message for the duplicate check in TXPushIntentService. Equality and hashing
 * use only id, so the same id with two different times counts as one message.
 */
package com.baijiahulian.tianxiao.push.model;

import java.io.Serializable;

public class TXPushMessageIdModel implements Serializable {

    public String id;
    public long time;

    public TXPushMessageIdModel(String id, long time) {
        this.id = id;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXPushMessageIdModel.class != o.getClass()) return false;

        TXPushMessageIdModel that = (TXPushMessageIdModel) o;

        // If this id is null and the other object is a distinct instance, this throws
        // NullPointerException.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // A null id falls back to the identity hash.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "TXPushMessageIdModel{"
            + "id='" + id + '\''
            + ", time=" + time
            + '}';
    }
}
