/*
 * Carries one dialable mobile number and its type, filled by Gson from the annotated keys.
 */
package com.baijiahulian.tianxiao.im.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 校区 拨打的号码
 */
public class TXIMThirdDialMobileModel extends TXIMDataModel {

    @SerializedName("type")
    public int type;
    @SerializedName("mobile")
    public String mobile;
}
