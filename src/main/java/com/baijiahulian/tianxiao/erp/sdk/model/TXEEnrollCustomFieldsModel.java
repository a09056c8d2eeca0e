/*
 * Holds a list of custom fields together with an int loading state drawn from the STATE_
 * constants.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.List;

@Deprecated
public class TXEEnrollCustomFieldsModel extends TXDataModel {
    
    public static final int STATE_FIRST_LOADING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADED = 3;
    public static final int STATE_EMPTY = 4;
    
    /**
     * Starts at 0, the same value as STATE_FIRST_LOADING.
     */
    public int state = 0;
    public List<TXCustomFieldsModel.Field> fields;
}
