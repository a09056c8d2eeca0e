/*
 * Stores one quick-reply entry, an id and its text, and treats the id alone as its identity.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXIMQuickReplyItemModel extends TXDataModel {
    public long id;
    public String content;
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TXIMQuickReplyItemModel.class != o.getClass()) return false;

        TXIMQuickReplyItemModel item = (TXIMQuickReplyItemModel) o;

        // content is ignored, so two entries with id 5 and different text are equal.
        if (id != item.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, so id 1L<<32 hashes to 1, which stays
        // consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
