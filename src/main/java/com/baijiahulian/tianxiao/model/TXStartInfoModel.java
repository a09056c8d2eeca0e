/*
 * Device and app facts sent at start: platform, location, time and signature, push and device ids,
 * and channel. It also holds OS and app versions, screen, network and locale details.
 */
package com.baijiahulian.tianxiao.model;

public class TXStartInfoModel extends TXDataModel {
    public String platform;
    public String coordinate;
    public long timestamp;
    public String signature;
    public String pushId;
    public String mobileModel;
    public String deviceId;
    //    渠道号
    public String channel;
    public String osVersion;
    public String resolution;
    public String version;
    public String ipAddr;
    public String uuid;
    public String macAddr;
    public String deviceName;
    //    系统语言
    public String language;
    //    设备运营商
    public String operator;
    //    网络类型
    public String connectType;
}
