/*
 * Score filter item whose getId returns the inherited id field unchanged.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.filter;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;

public class TXECommentRecordScoreFilterModel extends TXEBaseFilterDataModel {

    @Override
    public long getId() {
        return id;
    }
}
