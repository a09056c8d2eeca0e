/*
 * Gathers app, device, network, sensor, geo, SIM and ID-tracking details and hands them, together
 * with a queued envelope or queued listeners, to a bn object in flushTo. The app, device and
 * network objects are built lazily on first use under the instance lock and cached for later
 * flushes. Callers queue work through setEnvelopeInfo and addListener; flushTo drains that queue
 * once a stored device id exists, and getPendingCount reports how much is still waiting.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import u.aly.al;
import u.aly.am;
import u.aly.an;
import u.aly.ao;
import u.aly.ap;
import u.aly.ar;
import u.aly.az;
import u.aly.ba;
import u.aly.bf;
import u.aly.bi;
import u.aly.bk;
import u.aly.bn;

public class DeviceInfoCollector2 {
    /**
     * Listeners waiting for the next successful flushTo; guarded by the instance lock and emptied
     * once each has run.
     */
    public List<AnalyticsLogAppender> pendingListeners = new ArrayList<>();
    /**
     * Counts as one pending item until flushTo either passes it on or drops it.
     */
    public am envelopeInfo = null;
    /**
     * appInfo, deviceInfo and networkInfo stay null until the matching synchronized getter creates
     * and fills them.
     */
    public ao appInfo = null;
    public ar deviceInfo = null;
    public bf networkInfo = null;
    public Context context = null;

    public DeviceInfoCollector2(Context context) {
        this.context = context;
    }

    /**
     * Expects appInfo to be non-null, as getAppInfo ensures. Any exception, such as parseInt
     * failing on a non-numeric version code, stops filling at that step and is only printed, so
     * the object keeps whatever values were set before it.
     */
    public final void fillAppInfo(Context context) {
        try {
            this.appInfo.v(AnalyticsConfig.getAppkey(context));
            this.appInfo.F(AnalyticsConfig.getChannel(context));
            if(AnalyticsConfig.mWrapperType != null && AnalyticsConfig.mWrapperVersion != null) {
                this.appInfo.H(AnalyticsConfig.mWrapperType);
                this.appInfo.J(AnalyticsConfig.mWrapperVersion);
            }

            this.appInfo.B(DeviceInfoUtils.getAppVersionName(context));
            this.appInfo.w(bk.ANDROID);
            this.appInfo.D("5.4.2");
            this.appInfo.y(DeviceInfoUtils.getAppPackageName(context));
            this.appInfo.u(Integer.parseInt(DeviceInfoUtils.getAppVersionCode(context)));
            this.appInfo.A(AnalyticsConfig.mVerticalType);
            this.appInfo.D(AnalyticsConfig.getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized void setEnvelopeInfo(am currentSessionEnvelope) {
        this.envelopeInfo = currentSessionEnvelope;
    }

    /**
     * Without a stored device id nothing happens: the envelope and listeners stay queued for a
     * later call. With one, the envelope goes to doTo only when no listeners are queued, yet it is
     * cleared either way; each listener then gets doTo and the id. Example: an envelope plus two
     * listeners gives getPendingCount 3 before and 0 after, and the envelope is never passed on.
     */
    public void flushTo(bn doTo) {
        String deviceId = DeviceIdStore.getStoredId(this.context);
        if(deviceId == null) {
            return;
        }
        synchronized(this) {
            if(this.envelopeInfo != null) {
                if(this.pendingListeners.isEmpty()) {
                    doTo.x(this.envelopeInfo);
                }

                this.envelopeInfo = null;
            }

            Iterator<AnalyticsLogAppender> iterator = this.pendingListeners.iterator();

            while(iterator.hasNext()) {
                AnalyticsLogAppender listener = iterator.next();
                listener.onResult(doTo, deviceId);
            }

            this.pendingListeners.clear();
        }

        // These calls run outside the lock; the three synchronized getters take it again on their
        // own, and the geo and SIM getters give null when their provider throws.
        doTo.z(this.getAppInfo());
        doTo.C(this.getDeviceInfo());
        doTo.F(this.getNetworkInfo());
        doTo.A(this.getSensorInfo());
        doTo.E(this.getGeoInfo());
        doTo.D(this.getSimInfo());
        doTo.y(this.getIdTrackingInfo());
    }

    public synchronized void addListener(AnalyticsLogAppender listener) {
        this.pendingListeners.add(listener);
    }

    public synchronized int getPendingCount() {
        int count = this.pendingListeners.size();
        if(this.envelopeInfo != null) {
            ++count;
        }

        return count;
    }

    /**
     * Like fillAppInfo, needs deviceInfo already set and stops at the first exception, keeping
     * earlier values.
     */
    public final void fillDeviceInfo(Context context) {
        try {
            this.deviceInfo.U(DeviceInfoUtils.getCpuInfo());
            this.deviceInfo.o(DeviceInfoUtils.getDeviceId(context));
            this.deviceInfo.M(DeviceInfoUtils.getMacAddress(context));
            this.deviceInfo.O(DeviceInfoUtils.getAndroidId(context));
            this.deviceInfo.R(Build.MODEL);
            this.deviceInfo.W("Android");
            this.deviceInfo.Y(Build.VERSION.RELEASE);
            // A null resolution leaves the field unset; otherwise the second array entry is passed
            // first and the first entry second.
            int[] resolution = DeviceInfoUtils.getResolution(context);
            if(resolution != null) {
                this.deviceInfo.p(new bi(resolution[1], resolution[0]));
            }

            String renderer = null;
            if(AnalyticsConfig.GPU_RENDERER != null) {
                renderer = AnalyticsConfig.GPU_VENDER;
            }

            this.deviceInfo.a0(Build.BOARD);
            this.deviceInfo.d0(Build.BRAND);
            this.deviceInfo.n(Build.TIME);
            this.deviceInfo.e0(Build.MANUFACTURER);
            this.deviceInfo.g0(Build.ID);
            this.deviceInfo.i0(Build.DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built once and cached, so configuration changes after the first call are not picked up; a
     * partly filled object from a failed fill is cached just the same.
     */
    public synchronized ao getAppInfo() {
        if(this.appInfo == null) {
            this.appInfo = new ao();
            this.fillAppInfo(this.context);
        }

        return this.appInfo;
    }

    public final void fillNetworkInfo(Context context) {
        try {
            // Index 0 picks the access type, with anything other than the two known strings mapped
            // to unknown; index 1 is passed on only when it is not empty. A null or too short
            // array throws and is caught below, leaving the object partly filled.
            String[] accessMode = DeviceInfoUtils.getNetworkAccessMode(context);
            if("Wi-Fi".equals(accessMode[0])) {
                this.networkInfo.w(al.ACCESS_TYPE_WIFI);
            } else if("2G/3G".equals(accessMode[0])) {
                this.networkInfo.w(al.ACCESS_TYPE_2G_3G);
            } else {
                this.networkInfo.w(al.ACCESS_TYPE_UNKNOWN);
            }

            if(!"".equals(accessMode[1])) {
                this.networkInfo.D(accessMode[1]);
            }

            this.networkInfo.A(DeviceInfoUtils.getTimeZone(context));
            String[] op = DeviceInfoUtils.getLocaleInfo(context);
            this.networkInfo.y(op[0]);
            this.networkInfo.v(op[1]);
            this.networkInfo.u(DeviceInfoUtils.getOperatorName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized ar getDeviceInfo() {
        if(this.deviceInfo == null) {
            this.deviceInfo = new ar();
            this.fillDeviceInfo(this.context);
        }

        return this.deviceInfo;
    }

    public synchronized bf getNetworkInfo() {
        if(this.networkInfo == null) {
            this.networkInfo = new bf();
            this.fillNetworkInfo(this.context);
        }

        return this.networkInfo;
    }

    public ba getGeoInfo() {
        try {
            return GeoInfoProvider.getInstance(this.context).getGeoInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public az getSimInfo() {
        try {
            return SimInfoProvider.getInstance(this.context).getSimInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to a new ap instance instead of null, unlike the geo and SIM getters.
     */
    public ap getSensorInfo() {
        try {
            return SensorInfoProvider.getSensorInfo(this.context);
        } catch (Exception e) {
            e.printStackTrace();
            return new ap();
        }
    }

    public an getIdTrackingInfo() {
        // Returns null when the pair is null or either entry is empty; unlike the other getters,
        // exceptions here are not caught.
        String[] pair = com.umeng.analytics.e.a(this.context);
        if(pair != null) {
            if(TextUtils.isEmpty(pair[0]) || TextUtils.isEmpty(pair[1])) {
                return null;
            }

            an idt = new an(pair[0], pair[1]);
            return idt;
        }

        return null;
    }
}
