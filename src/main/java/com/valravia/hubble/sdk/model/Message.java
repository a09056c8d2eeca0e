/*
 * Record for one report, filled through setAppInfo, setEventType and setParam and then queued by
 * MessageManager. mTime is taken when the object is built, and mDevicePlatform starts as
 * "Android".
 */
package com.valravia.hubble.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One event to report: its type ("1" for page flow, the app's own types for events), its
 * parameters and what the AppInfo says about the app and user at the time. Stored in the
 * "message" table under the m-names until it has been sent.
 */
public class Message {
    /**
     * Row id in the message table, set by MessageManager; it stays 0 until stored and is dropped
     * from the uploaded JSON.
     */
    public long id;
    public String mEventType;
    public Map<String, String> mParam = new HashMap<>();
    public long mTime = System.currentTimeMillis();
    public String mUserRole;
    public String mAppType;
    public String mDevicePlatform = "Android";
    public String mEnvironment;
    public String mUserId;
    public String mCityId;
    public String mLatitude;
    public String mLongitude;

    public void setAppInfo(AppInfo appInfo) {
        // An unknown tag gives no AppInfo; the message then goes without app and user.
        if (appInfo == null) {
            return;
        }
        mUserRole = appInfo.userRole;
        mAppType = appInfo.appType;
        // For example, environment 0 becomes "0".
        mEnvironment = String.valueOf(appInfo.environment);
        mUserId = appInfo.userId;
        mCityId = appInfo.cityId;
        mLatitude = appInfo.latitude;
        mLongitude = appInfo.longitude;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public void setParam(Map<String, String> param) {
        // Replaces the default empty map with the caller's map itself, not a copy.
        mParam = param;
    }
}
