/*
 * Holds one quick reply whose identity is its id alone; content plays no part in equals or
 * hashCode.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXCQuickReplyItemModel extends TXDataModel {
    public long id;
    public String content;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || TXCQuickReplyItemModel.class != o.getClass()) {
            return false;
        }
        TXCQuickReplyItemModel bean = (TXCQuickReplyItemModel) o;
        return this.id == bean.id;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int. For example, id 4294967297 gives 4294967297 ^ 1 =
        // 4294967296, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }
}
