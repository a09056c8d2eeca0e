/*
 * Plain holder that Message.setAppInfo copies from field by field, turning environment into a
 * string.
 */
package com.valravia.hubble.sdk.model;

/**
 * What the app tells the SDK about itself and its user; sent with every message.
 */
public class AppInfo {
    /** 0 for the online server, otherwise the test server. */
    public int environment;
    public String appType;
    public String userRole;
    public String deviceId;
    public String userId;
    public String cityId;
    public String latitude;
    public String longitude;
}
