/*
 * Keeps one process-wide instance, which registers a connectivity receiver when created and never
 * unregisters it. Each broadcast calls update. update re-reads the active network, maps it to a
 * NetworkStatus, and notifies listeners only when that differs from the cached status.
 * getNetworkStatus returns the cached value, and refreshIfDisconnected forces a re-read when it is
 * DISCONNECTED.
 */
package com.baijiahulian.tianxiao.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;

/**
 * Watches the connectivity broadcast and tells listeners when the network status changes.
 */
public class TXNetworkChangeManager {

    public enum NetworkStatus {
        UNKNOWN("unknown"),
        DISCONNECTED("none"),
        CONNECTED_WIFI("wifi"),
        CONNECTED_2G("2g"),
        CONNECTED_3G("3g"),
        CONNECTED_4G("4g");

        private final String name;

        NetworkStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(NetworkStatus status);
    }

    private static TXNetworkChangeManager instance;

    private final Context context;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification; the loop
     * walks a snapshot.
     */
    private final CopyOnWriteArrayList<NetworkStatusListener> listeners = new CopyOnWriteArrayList<>();
    private NetworkStatus networkStatus;

    public static TXNetworkChangeManager getInstance() {
        // Needs AppContextHolder to hold a context already when the first call creates the
        // instance.
        return getInstanceWithContext(AppContextHolder.getInstance().getContext());
    }

    public static synchronized TXNetworkChangeManager getInstanceWithContext(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton does not keep the caller's activity
            // alive.
            instance = new TXNetworkChangeManager(context.getApplicationContext());
        }
        return instance;
    }

    private TXNetworkChangeManager(Context context) {
        this.context = context;
        // Read before registering, so the broadcast delivered on registration notifies only if the
        // status has changed since.
        networkStatus = readStatus();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                update();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(NetworkStatusListener listener) {
        // The contains check keeps a listener from being added, and so notified, twice; null is
        // ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Reads the status again when the last one known was "disconnected", since a change may have
     * been missed while the app was in the background.
     */
    public void refreshIfDisconnected() {
        if (networkStatus == NetworkStatus.DISCONNECTED) {
            update();
        }
    }

    public String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback address with four bytes, that is IPv4,
                    // skipping IPv6. Any exception, including from a null interface list, gives
                    // the empty string.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Listeners run on the calling thread, which is the main thread when the broadcast triggers
     * this.
     */
    private void update() {
        NetworkStatus status = readStatus();
        if (status != networkStatus) {
            networkStatus = status;
            for (NetworkStatusListener listener : listeners) {
                listener.onNetworkStatusChanged(status);
            }
        }
    }

    private NetworkStatus readStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as DISCONNECTED.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.DISCONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.CONNECTED_WIFI;
        }
        // Networks other than Wi-Fi and mobile, such as Ethernet, give UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkStatus.CONNECTED_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.CONNECTED_4G;
            // Every other mobile subtype, including unknown ones, is reported as 3G; for example
            // NETWORK_TYPE_UMTS gives CONNECTED_3G.
            default:
                return NetworkStatus.CONNECTED_3G;
        }
    }
}
