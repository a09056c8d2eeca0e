/*
 * Maps the active connection to one of the NETTYPE codes: none, Wi-Fi, a mobile generation chosen
 * by subtype, or other.
 */
package com.baijiahulian.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Type of the active network as a code (the web pages are told "wifi" for 2000, "3G" for 2002).
 */
public class NetWorkUtils {

    public static final int NETTYPE_NONE = -1;
    public static final int NETTYPE_WIFI = 2000;
    public static final int NETTYPE_2G = 2001;
    public static final int NETTYPE_3G = 2002;
    public static final int NETTYPE_4G = 2003;
    /** Connected through something else (ethernet, an unknown mobile generation). */
    public static final int NETTYPE_OTHER = 2004;

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager, no active network, or a network not yet connected all give
        // NETTYPE_NONE.
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Wi-Fi is reported without looking at any subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        // Any non-mobile type, such as ethernet or Bluetooth tethering, counts as other.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETTYPE_OTHER;
        }
        // Subtypes are grouped by generation: GPRS, EDGE, CDMA, 1xRTT and iDEN as 2G; the UMTS,
        // EVDO and HSPA families and eHRPD as 3G; LTE as 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETTYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETTYPE_4G;
            // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives NETTYPE_OTHER.
            default:
                return NETTYPE_OTHER;
        }
    }
}
