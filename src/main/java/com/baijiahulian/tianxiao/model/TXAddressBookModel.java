/*
 * Plain contact entry holding an id, a display name and a phone number.
 */
package com.baijiahulian.tianxiao.model;

/**
 * 通讯录联系人
 */
public class TXAddressBookModel extends TXDataModel {
    public int id;
    public String name;
    public String phone;

}
