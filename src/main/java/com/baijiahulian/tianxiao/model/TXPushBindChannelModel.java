/*
 * Describes one push channel to register: a device token, the provider from the TYPE_ constants,
 * whether the build is development or online, and the app id. The only constructor takes all four
 * values. The @SerializedName keys match the field names, so Gson writes them unchanged.
 */
package com.baijiahulian.tianxiao.model;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TXPushBindChannelModel extends TXDataModel {

    /**
     * 百度SDK、华为、小米、极光、个推
     */
    public static final int TYPE_BAIDU = 1;
    public static final int TYPE_HUAWEI = 2;
    public static final int TYPE_XIAOMI = 3;
    public static final int TYPE_JPUSH = 4;
    public static final int TYPE_GETUI = 5;

    @IntDef({TYPE_BAIDU, TYPE_HUAWEI, TYPE_XIAOMI, TYPE_JPUSH, TYPE_GETUI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CHANNEL_TYPE {
    }

    /**
     * 开发和上线
     */
    public static final int DEVELOP_STATUS_DEV = 1;
    public static final int DEVELOP_STATUS_ONLINE = 2;

    @IntDef({DEVELOP_STATUS_DEV, DEVELOP_STATUS_ONLINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DEVELOP_STATUS {
    }

    /**
     * Stores the values as given; nothing here checks them against the TYPE_ or DEVELOP_STATUS_
     * constants at run time.
     */
    public TXPushBindChannelModel(String deviceToken, int channelType, int developStatus, String appId) {
        this.deviceToken = deviceToken;
        this.channelType = channelType;
        this.developStatus = developStatus;
        this.appId = appId;
    }

    @SerializedName("deviceToken")
    public String deviceToken;

    @SerializedName("channelType")
    @CHANNEL_TYPE
    public int channelType;

    @SerializedName("developStatus")
    @DEVELOP_STATUS
    public int developStatus;

    @SerializedName("appId")
    public String appId;

}
