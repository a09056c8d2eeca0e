/*
 * Wraps an address-book contact with a hasAdded flag, copying id, name and phone from the given
 * model at construction.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXAddressBookModel;

/**
 * 通讯录
 *
 */
public class TXCheckedAddressBookModel extends TXAddressBookModel {
    public boolean hasAdded = false;

    public TXCheckedAddressBookModel(TXAddressBookModel inModel) {
        this.id = inModel.id;
        this.name = inModel.name;
        this.phone = inModel.phone;
    }
}
