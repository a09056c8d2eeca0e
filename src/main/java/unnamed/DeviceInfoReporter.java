/*
 * Gathers device details, a map of host entries, a location request and a real-IP lookup into one
 * ShareParams object, then serializes it to JSON and hands the text to the application context's
 * listeners. A state counter from 0 to 4 drives the steps. applyInfoMap, also reachable through
 * deliverInfoMap, stores the map values and calls advanceState, and each later call moves the
 * sequence on. start must run first, because it sets appContext and infoProvider, which the later
 * steps read. The static accessors let other classes reach the handler, lock, task and collected
 * data of a given reporter.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceInfoReporter {
    /**
     * Created by the first getInstance call; nothing in this class sets it back to null.
     */
    public static DeviceInfoReporter instance;
    /**
     * Overwritten from LocationSdk on every fetchRealIp call.
     */
    public static String apiHost;
    /**
     * Step of the reporting sequence: 0 before any data arrives, 4 once the report has been sent;
     * only advanceState and setState change it.
     */
    public int state = 0;
    public Context appContext;
    public ProgressReporter infoProvider;
    public Handler handler; // 用于获取位置信息
    public NetworkMonitor networkMonitor;
    public ShareParams deviceInfo;// 最终需要上报的数据
    /**
     * Handed out through getLock; this class never synchronizes on it itself.
     */
    public Object lock = new Object();
    /**
     * Set by fetchRealIp in step 2 and cancelled and cleared in step 3.
     */
    public RealIpTask realIpTask;

    public DeviceInfoReporter() {
        deviceInfo = new ShareParams();
        // The handler is bound to this reporter and is the one passed to location requests.
        handler = new MessageHandler(this);
    }

    public static DeviceInfoReporter getInstance() {
        if (instance == null) {
            instance = new DeviceInfoReporter();
        }
        return instance;
    }

    /**
     * Returns the value it stored, so a caller can use the update as an expression.
     */
    public static int setState(DeviceInfoReporter reporter, int state) {
        reporter.state = state;
        return state;
    }

    public static Object getLock(DeviceInfoReporter reporter) {
        return reporter.lock;
    }

    public static void deliverInfoMap(DeviceInfoReporter reporter, HashMap dataMap) {
        reporter.applyInfoMap(dataMap);
    }

    public static RealIpTask getRealIpTask(DeviceInfoReporter reporter) {
        return reporter.realIpTask;
    }

    public static ShareParams getDeviceInfo(DeviceInfoReporter reporter) {
        return reporter.deviceInfo;
    }

    public static Handler getHandler(DeviceInfoReporter reporter) {
        return reporter.handler;
    }

    /**
     * The listener is attached only after the monitor has been started, and the provider it
     * receives is bound to this reporter.
     */
    public void start(Context appContext) {
        this.appContext = appContext;
        infoProvider = new ProgressReporter(this, null);
        networkMonitor = new NetworkMonitor(appContext);
        networkMonitor.start();
        networkMonitor.setListener(infoProvider);
    }

    /**
     * Only the monitor and provider are dropped; state, deviceInfo and realIpTask keep their
     * values.
     */
    public void stop() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
            networkMonitor.release();
            networkMonitor = null;
        }
        infoProvider = null;
    }

    /**
     * Example: with real IP A, local host S and map {A: "x", S: "y", B: "z"}, the tag becomes A,
     * the code "x", S is removed, and the items become ["x", "z"]; the real-IP entry stays in the
     * items.
     */
    public final void applyInfoMap(HashMap dataMap) {
        if (dataMap == null)return;
        String realIpAddr = PrefsStore.getRealIp(appContext);
        if (deviceInfo != null && realIpAddr != null) {
            deviceInfo.setTag(realIpAddr);
            if (dataMap.containsKey(realIpAddr)) {
                deviceInfo.setCode((String) dataMap.get(realIpAddr));
            }
        }
        String selfHost = PrefsStore.getLocalHost(appContext);
        if (selfHost != null && dataMap.containsKey(selfHost)) {//服务过滤本机
            dataMap.remove(selfHost);
        }
        // If the only entry was the local host, the map is now empty and the state does not
        // advance.
        if (deviceInfo != null && dataMap.size() > 0) {
            deviceInfo.setItems(new ArrayList<>(dataMap.values()));
            advanceState();
        }
    }

    /**
     * Each call moves one step while the SDK is enabled; when it is disabled the state is kept,
     * and from state 4 on nothing happens.
     */
    public void advanceState() {
        if (!LocationSdk.getInstance().isEnabled()) return;
        switch (state) {
            case 0:
                state = 1;
                fillDeviceInfo();
                if (deviceInfo != null) startLocationUpdate();
                break;
            case 1:
                state = 2;
                // resumeState calls straight back into this method, so one call made in state 1
                // runs through state 2 into state 3 and starts the real-IP task.
                resumeState();
                break;
            case 2:
                state = 3;
                fetchRealIp();
                break;
            case 3:
                state = 4;
                // The task always exists here because step 2 created it; cancel(true) interrupts
                // it if it is still running.
                realIpTask.cancel(true);
                realIpTask = null;
                reportToServer();
                break;
        }
    }

    public void pause() {
        if (networkMonitor != null) {
            networkMonitor.pause();// 暂停网络侦听
        }
    }

    public final void startLocationUpdate() {
        LocationHelper.requestLocation(appContext, handler, 0);
    }

    /**
     * The setters are used as slots for the model, device id, device name, OS info, version, and
     * the provider's position and duration. These fields are filled only when all three preference
     * values are present, but the state has already advanced either way.
     */
    public final void fillDeviceInfo() {
        String deviceName = PrefsStore.getDeviceName(appContext);
        String deviceOSInfo = PrefsStore.getSystemInfo(appContext, 2);
        String systemVersion = PrefsStore.getSystemInfo(appContext, 1);
        if (deviceName != null && deviceOSInfo != null && systemVersion != null && deviceInfo != null) {
            this.deviceInfo.setTitle(Build.MODEL);
            this.deviceInfo.setSubtitle(PhoneInfoHelper.getDeviceId());
            this.deviceInfo.setImageUrl(deviceName);
            this.deviceInfo.setRemark(deviceOSInfo);
            this.deviceInfo.setNote(systemVersion);
            // infoProvider is set by start, so this step needs start to have run.
            this.deviceInfo.setStartTime(infoProvider.getPosition());
            this.deviceInfo.setEndTime(infoProvider.getDuration());
        }
    }

    public final void resumeState() {
        advanceState();
    }

    /**
     * Sends only in state 4. appContext must be an NlpContextManager, or the cast throws
     * ClassCastException.
     */
    public final void reportToServer() {
        if (state == 4 && deviceInfo != null) {
            String reportData = deviceInfo.build().toJson().toString();
            ((NlpContextManager) appContext).notifyListeners(reportData);
        }
    }

    /**
     * A new task is made on each call; for a host H the request goes to "H/api/v2/realip".
     */
    public final void fetchRealIp() {
        realIpTask = new RealIpTask(this, null);
        DeviceInfoReporter.apiHost = LocationSdk.getInstance().getApiHost();
        StringBuffer urlBuf = new StringBuffer(apiHost).append("/api/v2/realip");
        realIpTask.execute(urlBuf.toString());
    }
}
