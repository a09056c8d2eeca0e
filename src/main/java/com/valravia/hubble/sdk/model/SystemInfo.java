/*
 * Device facts attached to every uploaded message under "system"; all fields are strings, and
 * toString lists all five.
 */
package com.valravia.hubble.sdk.model;

/**
 * The device the SDK runs on.
 */
public class SystemInfo {
    public String deviceWidth;
    public String deviceHeight;
    public String version;
    public String deviceId;
    public String Operator;

    @Override
    public String toString() {
        return "SystemInfo{deviceWidth=" + deviceWidth + ", deviceHeight=" + deviceHeight + ", version=" + version
                + ", deviceId=" + deviceId + ", Operator=" + Operator + "}";
    }
}
