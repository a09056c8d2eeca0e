/*
 * Holds an array of tags, each an id plus text, with no parsing code of its own, so tags stays
 * null until something assigns it.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;

public class TXTagListDataModel extends TXDataModel {

    public Tag[] tags;

    public static class Tag {
        public long tagId;
        public String content;

        public Tag() {
        }

        public Tag(String content) {
            this.content = content;
        }
    }
}
