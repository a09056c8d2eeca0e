/*
 * Keeps deploy state in static fields. init must run first to store the application context,
 * environment, version name and channel. Until it has, the device-id and uuid getters return empty
 * strings. Environment and custom id can be changed at any time through their setters. Device and
 * platform values are read from Build and Settings on every call, while the uuid is generated once
 * and kept in preferences.
 */
package com.baijiahulian.tianxiao.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import unnamed.AppUtils;

/**
 * Deploy settings of this install: the server environment, app version, channel and the device
 * ids sent with every request. Test builds (debuggable) may switch the environment; they start in
 * TYPE_TEST, release builds always use TYPE_ONLINE.
 */
public class TXDeployManager {

    public enum EnvironmentType {
        TYPE_ONLINE(0, "online"),
        TYPE_BETA(1, "beta"),
        TYPE_DEV(2, "dev"),
        TYPE_TEST(3, "test"),
        TYPE_LOCAL(4, "local");

        private final int value;
        private final String typeName;

        EnvironmentType(int value, String typeName) {
            this.value = value;
            this.typeName = typeName;
        }

        public int getValue() {
            return value;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * An unknown value falls back to TYPE_TEST, the environment test builds start in.
         */
        public static EnvironmentType valueOf(int value) {
            // Scans every constant; for example 2 gives TYPE_DEV and 9 gives TYPE_TEST. This int
            // overload does not clash with the enum's own valueOf(String).
            for (EnvironmentType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TYPE_TEST;
        }
    }

    // ABIs the bundled native libraries are built for.
    private static final String[] SUPPORTED_ABIS = {"armeabi", "armeabi-v7a", "arm64-v8a", "x86", "x86_64"};

    private static Context appContext;
    /**
     * Stays TYPE_ONLINE until init or setEnvironment changes it.
     */
    private static EnvironmentType environment = EnvironmentType.TYPE_ONLINE;
    private static String customId = "";
    private static String appId = "";
    private static String channel = "";
    private static String uuid;

    public static void init(Context context, EnvironmentType type) {
        // Only the application context is kept, so the static field never holds on to an activity.
        appContext = context.getApplicationContext();
        environment = type;
        appId = AppUtils.getVersionName(appContext);
        channel = loadChannel(appContext);
    }

    public static boolean isTestEnable(Context context) {
        // Reads the app's debuggable flag, not the environment currently chosen.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestEnvironment() {
        // Every value except TYPE_ONLINE counts as test, including TYPE_LOCAL and TYPE_BETA.
        return environment != EnvironmentType.TYPE_ONLINE;
    }

    public static EnvironmentType getEnvironment() {
        return environment;
    }

    public static EnvironmentType getEnvironmentType() {
        return environment;
    }

    public static void setEnvironment(EnvironmentType type) {
        environment = type;
    }

    /**
     * The host of the local environment.
     */
    public static String getCustomId() {
        return customId;
    }

    public static void setCustomId(String id) {
        customId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The channel is the manifest's UMENG_CHANNEL meta-data, "official" when there is none.
     */
    public static String loadChannel(Context context) {
        String value = AppUtils.getMetaData(context, "UMENG_CHANNEL");
        // TextUtils.isEmpty treats a missing (null) value and an empty one alike.
        return TextUtils.isEmpty(value) ? "official" : value;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getScheme() {
        return "tianxiao";
    }

    public static String getUserAgent() {
        return "android_" + Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may come back null; callers then get an empty string, never null.
        return id == null ? "" : id;
    }

    public static String getDeviceUuid() {
        // Name-based, so the same device id always gives the same UUID rather than a random one;
        // getBytes uses the platform's default charset.
        return UUID.nameUUIDFromBytes(getDeviceId().getBytes()).toString();
    }

    public static String getUserId() {
        return getDeviceId();
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public static synchronized String getUuid() {
        // Synchronized so two first calls cannot each generate and store a different id. Before
        // init nothing is cached, and a later call after init tries again.
        if (uuid == null && appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences("tx_deploy", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                // apply writes in the background; the field already holds the value, so later
                // calls in this process skip preferences.
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid == null ? "" : uuid;
    }

    public static String getCpuName() {
        // Takes the device's first, preferred ABI, falling back to CPU_ABI when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static boolean isCpuSupported() {
        // True as soon as any ABI the device supports is listed; for example a device reporting
        // only arm64-v8a passes.
        for (String abi : Build.SUPPORTED_ABIS) {
            for (String supported : SUPPORTED_ABIS) {
                if (supported.equals(abi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
