/*
 * Keeps the device's connection state and current network class as static fields, refreshed from
 * ConnectivityManager when the receiver is registered and on every connectivity broadcast, after
 * which the registered callback runs. Network classes are single bits, so networkType can hold a
 * set of allowed classes. When isRestrictNetwork is on, isConnected() and isWifi() count only
 * networks whose bit is in that set.
 */
package com.valravia.hubble.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;

/**
 * 网络工具
 *
 */
public class NetworkUtil {

    /** 2G网络 **/
    private static final int NET2G = 1;
    /** 3G网络 **/
    private static final int NET3G = 1 << 1;
    /** 4G网络 **/
    private static final int NET4G = 1 << 2;
    /** wifi网络 **/
    private static final int WIFI = 1 << 3;

    /** 是否联网 **/
    public static boolean isConnected = false;
    /** 是否限制网络类型 **/
    public static boolean isRestrictNetwork = false;
    /** 限制网络上报的类型 **/
    public static int networkType = NET3G | NET4G | WIFI;
    /** 当前网络类型 **/
    public static int currentNetworkType;

    /** 网络状态回调 **/
    public static OnNetworkStateChange onNetworkStateChange;

    /**
     * 获取当前可用的运行网络名称
     */
    public static String getCurrnetNetwork() {
        String value = "Other";
        // Matches exact bit values only, so an unclassified type (0) gives "Other"; after a
        // disconnect the last known type is still reported.
        switch (currentNetworkType) {
            case WIFI:
                value = "WIFI";
                break;
            case NET2G:
                value = "2G";
                break;
            case NET3G:
                value = "3G";
                break;
            case NET4G:
                value = "4G";
                break;
        }
        return value;
    }

    /**
     * 是否允许当前网络使用上报,判断是否为用户限制网络上报的类型
     */
    public static boolean isAllowsUseCurrnetNetworkReport() {
        // The current type's bit must lie inside the allowed mask: with the default mask 14
        // (3G|4G|WIFI), 2G gives 14 & 1 = 0 != 1 and is refused, WIFI gives 14 & 8 = 8 and is
        // allowed; type 0 passes because 0 & mask is 0.
        if (isConnected && networkType > 0 && currentNetworkType == (networkType & currentNetworkType)) {
            return true;
        }
        return false;
    }

    /**
     * 网络是否可用
     */
    public static boolean isConnected() {
        // Without a restriction, any available network counts as connected.
        if (isRestrictNetwork) {
            return isAllowsUseCurrnetNetworkReport();
        }
        return isConnected;
    }

    /**
     * 是否是Wifi网络
     */
    public static boolean isWifi() {
        // Goes through the restriction check, so on Wi-Fi this returns false when the allowed mask
        // excludes WIFI.
        if (isConnected() && currentNetworkType == WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 注册网络监听
     */
    public static void registerNteworkReceiver(OnNetworkStateChange onNetworkStateChange) {
        try {
            Context context = HubbleStatisticsSDK.getContext();
            // State is read before the receiver is registered, so the fields hold valid values
            // before the first broadcast; any exception is caught and the receiver may stay
            // unregistered.
            updateNetworkType(context);
            NetworkUtil.onNetworkStateChange = onNetworkStateChange;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkType(context);
            // The callback runs after the fields are refreshed, so it sees the new state.
            onNetworkStateChange.onNetworkStateChange();
        }
    };

    /**
     * 设置网络类型
     */
    public static void setNetworkType(int networkType) {
        NetworkUtil.networkType = networkType;
    }

    /**
     * 设置是否限定网络使用类型
     */
    public static void setRestrictNetwork(boolean isRestrictNetwork) {
        NetworkUtil.isRestrictNetwork = isRestrictNetwork;
    }

    /**
     * 取消网络监听
     */
    public static void unregisterNetworkReceiver() {
        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered; it is caught and printed here.
            HubbleStatisticsSDK.getContext().unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新网络状态信息
     */
    public static void updateNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        // On disconnect the method returns before touching currentNetworkType, so only isConnected
        // marks the loss.
        if (info != null && info.isAvailable()) {
            isConnected = true;
            Logger.d("{NetworkUtil}updateNetworkType-> connected");
        } else {
            isConnected = false;
            Logger.d("{NetworkUtil}updateNetworkType-> disconnect");
            return;
        }
        // 网络连接
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            /** WIFI网络 */
            currentNetworkType = WIFI;
        } else {
            /** 手机网络 */
            switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE: // 移动 2.75G
            case TelephonyManager.NETWORK_TYPE_CDMA: // 联通 2G
            case TelephonyManager.NETWORK_TYPE_1xRTT: // 电信 2.5G
            case TelephonyManager.NETWORK_TYPE_IDEN: // 未知类型
                currentNetworkType = NET2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 联通 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信 3G
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
            case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
            case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 10Mbps 电信 3G
            case 14: // api 11
            case 15: // api 11
                currentNetworkType = NET3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G 联通
                currentNetworkType = NET4G;
                break;
            // Unknown subtypes are classed by their subtype name, compared case-insensitively;
            // anything else gets 0, a value that matches no named class.
            default:
                String typeName = info.getSubtypeName();
                if (typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("  ")
                        || typeName.equalsIgnoreCase("CDMA2000")) {
                    currentNetworkType = NET3G;
                } else {
                    currentNetworkType = 0;
                }
            }
        }
    }

    /**
     * 网络状态回调
     *
     */
    public interface OnNetworkStateChange {

        /**
         * Called on every connectivity broadcast, after the static network fields are updated.
         */
        void onNetworkStateChange();
    }

}
