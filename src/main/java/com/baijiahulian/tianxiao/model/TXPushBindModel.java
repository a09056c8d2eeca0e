package com.baijiahulian.tianxiao.model;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 绑定推送的参数
 * <p>
 * deviceId-手机唯一id
 * deviceType-设备类型
 * phoneBrand-手机厂商
 * channelType-厂商通道类型：1:百度(BAIDU); 2:华为(HUAWEI); 3:小米(XIAOMI); 4:极光(JPUSH); 5:个推(GETUI)
 * developStatus-开发状态：1:开发； 2: 上线
 * deviceToken-设备token
 * appId-APPID
 */
public class TXPushBindModel extends TXDataModel {

    @SerializedName("phoneBrand")
    public String phoneBrand;

    @SerializedName("channels")
    public List<TXPushBindChannelModel> channels;

    public String deviceId;
    public int deviceType = 2; // 设备类型

    @SerializedName("systemChannel")
    public TXPushChannel systemChannel;
}
