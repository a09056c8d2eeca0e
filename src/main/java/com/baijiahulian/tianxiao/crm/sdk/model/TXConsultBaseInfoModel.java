/*
 * Maps a customer's basic profile (name, WeChat id, intention level, source and id) through the
 * SerializedName keys, and has no hand-written parser.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import com.baijiahulian.tianxiao.model.TXDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * 客户的基本信息
 *
 */
public class TXConsultBaseInfoModel extends TXDataModel {
    @SerializedName("name")
    public String name;
    @SerializedName("weixin")
    public String weixin;
    @SerializedName("intensionLevel")
    public int intensionLevel;
    @SerializedName("consultSource")
    public int consultSource;
    @SerializedName("consulterId")
    public int consulterId;
}
