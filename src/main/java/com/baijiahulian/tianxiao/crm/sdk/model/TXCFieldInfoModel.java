/*
 * Plain holder for lists of custom fields and sections, both null until assigned.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import java.util.ArrayList;

public class TXCFieldInfoModel {

    public ArrayList<TXCustomFieldMode.Field> fields;
    public ArrayList<TXCustomFieldMode.Section> sections;

}
