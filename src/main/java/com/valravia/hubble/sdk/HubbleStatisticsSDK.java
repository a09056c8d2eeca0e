/*
 * Static entry point of an Android analytics SDK, holding all of its state in static fields that
 * every method reads and writes. initSDK stores one AppInfo per tag, collects device details,
 * registers a network listener and configures MessageManager. Custom events are checked, turned
 * into a Message and handed to MessageManager; page lifecycle calls from activities and fragments
 * are keyed by class name and instance hash and passed to ActivityStatistics. A reference count
 * pairs initSDK with release, so shared resources are torn down only when the last user releases.
 * An update check and an APK download reuse ServerAPI's request manager.
 */
package com.valravia.hubble.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.LogLevel;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.statistics.ActivityStatistics;
import com.valravia.hubble.sdk.upgrade.AppCheckUpdateCallback;
import com.valravia.hubble.sdk.upgrade.AppUpdateModel;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.hubble.sdk.utils.TimeTask;
import com.valravia.plugins.database.DbUtils;
import com.valravia.plugins.database.exception.DbException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class HubbleStatisticsSDK {
    /**
     * Key used when initSDK gets an empty or null tag, and by every overload that takes no AppInfo
     * tag.
     */
    public static final String DEFAULT_TAG = "default_tag";
    /**
     * One AppInfo per integrating app, keyed by tag; calling initSDK again with the same tag
     * replaces the earlier entry.
     */
    public static HashMap<String, AppInfo> appInfoMap = new HashMap<String, AppInfo>();
    /**
     * Bit flags for setReportNetwork, combined with bitwise OR, for example REPORT_3G |
     * REPORT_WIFI = 0b1010 = 10.
     */
    public static class Network {
        public static final int REPORT_2G = 0b00000001;
        public static final int REPORT_3G = 0b00000010;
        public static final int REPORT_4G = 0b00000100;
        public static final int REPORT_WIFI = 0b00001000;

        /**
         * 1 | 2 | 4 | 8 = 15, so every listed network type is set.
         */
        public static final int REPORT_ALL = REPORT_2G | REPORT_3G | REPORT_4G | REPORT_WIFI;
    }
    /**
     * Reads and writes booleans as the integers 1 and 0; checkUpdate registers it to decode
     * AppUpdateModel.
     */
    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Only exactly 1 gives true, so 0, 2 and -1 all become false; a value that is not a
            // number makes getAsInt throw.
            return json.getAsInt() == 1 ? true : false;
        }

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src ? 1 : 0);
        }
    }
    public static Context context;
    public static SystemInfo systemInfo;
    public static TimeTask timeTask;

    /**
     * Set by the first initSDK call and cleared by the final release, so the one-time setup block
     * runs only while it is false.
     */
    public static boolean isInit = false;

    /**
     * Incremented by every initSDK call and decremented by every release; teardown waits until it
     * drops to zero.
     */
    public static int initCount = 0;

    public static final String DB_NAME = "hubble_db";
    public static final int DB_VERSION = 2;
    public static DbUtils db;

    /**
     * Defaults of 5, replaced through setReportCount and setDelayCount and read back through their
     * getters.
     */
    public static int reportCount = 5;

    public static int delayCount = 5;

    /**
     * Registered in initSDK; whenever connectivity returns, MessageManager is asked to send what
     * has not been sent yet.
     */
    public static NetworkUtil.OnNetworkStateChange onNetworkStateChange = new NetworkUtil.OnNetworkStateChange() {
        @Override
        public void onNetworkStateChange() {
            if (NetworkUtil.isConnected()) { // 网络连接后发送未发送的日志
                MessageManager.getInstance().sendMessage();
            }
        }
    };

    /**
     * 初始化SDK
     *  @param context Application对象
     * @param tag 如果有多个App集成Hubble SDK,那么每个App的tag必须不同,且调initSDK方法传入同样的tag
     * @param serverUrl 服务器地址
     * @param appInfo SDK需要的基本信息
     * @param reportMode SDK上传模式
     */
    public static void initSDK(Context context, String tag, String serverUrl, AppInfo appInfo, ReportMode reportMode) {
        // Counted before the isInit check, so repeated calls raise the count even though setup
        // runs once; release must be called as many times.
        initCount++;
        appInfoMap.put(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, appInfo);
        // Only the first call applies the context, server URL and report mode; later calls merely
        // add their AppInfo until a full release.
        if (!isInit) {
            Log.e("s_tag", "Hubble initialization!");
            isInit = true;
            // The application context is kept rather than the argument, so no activity is held in
            // the static field.
            HubbleStatisticsSDK.context = context.getApplicationContext();
            // System info is built from the DEFAULT_TAG entry; if the first init used another tag,
            // that lookup finds nothing and the telephony path supplies the device id.
            initSystemInfo(DEFAULT_TAG);
            NetworkUtil.registerNteworkReceiver(onNetworkStateChange);
            MessageManager.getInstance().setUrl(serverUrl);
            MessageManager.getInstance().setReportMode(reportMode);
            // Runs after setUrl and setReportMode, so the queued messages are sent with the new
            // URL and mode.
            MessageManager.getInstance().sendMessageByDatabase();
        }
    }

    /**
     * 初始化SDK
     *
     * @param context Application对象
     * @param appInfo SDK需要的基本信息
     * @param reportMode SDK上传模式
     */
    public static void initSDK(Context context, AppInfo appInfo, ReportMode reportMode) {
        // Falls through to the tag overload, which picks the server URL from appInfo.environment.
        initSDK(context, DEFAULT_TAG, appInfo, reportMode);
    }

    /**
     * 初始化SDK
     *
     * @param context Application对象
     * @param tag 如果有多个App集成Hubble SDK,那么每个App的tag必须不同,且调initSDK方法传入同样的tag
     * @param appInfo SDK需要的基本信息
     * @param reportMode SDK上传模式
     */
    public static void initSDK(Context context, String tag, AppInfo appInfo, ReportMode reportMode) {
        // environment 为 0 时使用线上地址,否则使用测试地址
        initSDK(context, tag,appInfo.environment == 0 ?
                "https://pb0.vendor.example/batch_event.gif" : "https://test-pb0.vendor.example/batch_event.gif", appInfo, reportMode);
    }


    /**
     * Screen size and OS release are computed only while systemInfo is null, but deviceId, and on
     * older systems Operator, are set again on every call.
     */
    public static void initSystemInfo(String tag) {
        if (systemInfo == null) {
            systemInfo = new SystemInfo();
            // Uses the static context, so it needs initSDK to have set it first; otherwise
            // getContext returns null.
            final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            systemInfo.deviceWidth = String.valueOf(displayMetrics.widthPixels);
            systemInfo.deviceHeight = String.valueOf(displayMetrics.heightPixels);
            systemInfo.version = Build.VERSION.RELEASE;
        }
        AppInfo appInfo = appInfoMap.get(tag);
        // A deviceId supplied by the app is preferred over one read from the phone.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.deviceId)) {
            systemInfo.deviceId = appInfo.deviceId;
        } else {
            // Below Android M (API 23) the operator name and device id come from TelephonyManager;
            // from M on, with no supplied id, deviceId keeps its previous value, null on first
            // use.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                systemInfo.Operator = manager.getNetworkOperatorName();
                systemInfo.deviceId = manager.getDeviceId();
            }

        }
        Logger.d("systemInfo=" + systemInfo);
    }

    public static AppInfo getAppInfo(String tag) {
        return appInfoMap.get(tag);
    }

    public static Context getContext() {
        return context;
    }

    public static SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * Lazily opens the database with double-checked locking; it returns null while context is
     * null, that is, before initSDK or after release.
     */
    public static DbUtils getDb() {
        if (db == null) {
            synchronized (HubbleStatisticsSDK.class) {
                if (db == null) {
                    if (context != null) {
                        db = DbUtils.create(context, DB_NAME, DB_VERSION, new DbUtils.DbUpgradeListener() {
                            @Override
                            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                                // Only a move from version 1 adds the four columns; a failed ALTER
                                // is printed and swallowed, so the database still opens.
                                if (oldVersion == 1 && newVersion > 1) {
                                    try {
                                        db.execNonQuery("ALTER TABLE message ADD mUserRole TEXT");
                                        db.execNonQuery("ALTER TABLE message ADD mAppType TEXT");
                                        db.execNonQuery("ALTER TABLE message ADD mDevicePlatform TEXT");
                                        db.execNonQuery("ALTER TABLE message ADD mEnvironment TEXT");
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Lets DbUtils wrap its writes in transactions.
                        db.configAllowTransaction(true);
                    }
                }
            }

        }
        return db;
    }

    /**
     * Here tag is the event type, and AppInfo comes from DEFAULT_TAG.
     */
    public static void onEvent(Context context, String tag, String eventId, String eventTag, HashMap<String, String> params) {
        onEvent(context, DEFAULT_TAG, tag, eventId, eventTag, params);
    }

    public static void onEvent(Context context, String appInfoTag, String tag, String eventId, String eventTag, HashMap<String, String> params) {
        // Arguments are checked before initialization, so an empty event type or id throws even
        // when the SDK is not initialized; an uninitialized SDK only logs and drops the event.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        } else {
            if (!isInited()) {
                Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
                return;
            }
            // The caller's map is changed in place: keys class, event_id and event_tag are added
            // or overwritten, so a caller value under "class" is replaced by the sender's simple
            // class name.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            // context must be non-null here, since its class name is read.
            params.put("class", context.getClass().getSimpleName());
            params.put("event_id", eventId);
            // A null or empty eventTag is sent as "".
            params.put("event_tag", TextUtils.isEmpty(eventTag) ? "" : eventTag);
            Message message = new Message();
            // An unknown appInfoTag makes getAppInfo return null, which is set on the message as
            // is.
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo(appInfoTag));
            message.setEventType(tag);
            message.setParam(params);
            MessageManager.getInstance().addMessage(message);
        }
    }

    public static boolean isInited() {
        return isInit;
    }


    public static void setMultipleActivity(boolean isMultipleActivity) {
        ActivityStatistics.setMultipleActivity(isMultipleActivity);
    }

    public static void setReportMode(ReportMode reportMode) {
        MessageManager.getInstance().setReportMode(reportMode);
    }


    /**
     * A running task is stopped and started again so the new interval takes effect; an idle task
     * only picks it up on its next start.
     */
    public static void setTimeTaskInterval(int timeInterval) {
        TimeTask.setInterval(timeInterval);
        if (timeTask != null && timeTask.isWorking()) {
            timeTask.stop();
            timeTask.start();
        }
    }

    public static void setReportCount(int reportCount) {
        HubbleStatisticsSDK.reportCount = reportCount;
    }


    public static void setDelayCount(int delayCount) {
        HubbleStatisticsSDK.delayCount = delayCount;
    }


    public static int getReportCount() {
        return reportCount;
    }

    public static int getDelayCount() {
        return delayCount;
    }



    public static void setDebug(LogLevel level) {
        Logger.setDebug(level);
    }

    /**
     * The TimeTask is created once and reused by later start calls.
     */
    public static void startTimeTask() {
        if (timeTask == null) {
            timeTask = new TimeTask();
        }
        timeTask.start();
    }

    public static void stopTimeTask() {
        if (timeTask != null ) {
            timeTask.stop();
        }
    }

    /**
     * Example: two initSDK calls and one release leave initCount at 1 and change nothing; the
     * second release brings it to 0 and tears everything down.
     */
    public static void release() {
        initCount--;
        if (initCount <= 0) {
            if (isInit) {
                Log.e("s_tag", "Hubble release!");
                ServerAPI.release();
                ActivityStatistics.release();
                MessageManager.release();
                NetworkUtil.unregisterNetworkReceiver();
                if (timeTask != null) {
                    timeTask.stop();
                    timeTask = null;
                }
                // State is cleared so that a later initSDK runs full setup again.
                isInit = false;
                context = null;
                appInfoMap.clear();
                systemInfo = null;
                db.close();
                db = null;
                // Reset to exactly zero, because the check above accepts counts below zero too.
                initCount = 0;
            }
        }

    }

    /**
     * networkFlag is an OR of the Network constants, such as Network.REPORT_ALL.
     */
    public static void setReportNetwork(int networkFlag) {
        NetworkUtil.setNetworkType(networkFlag);
    }

    public static void setRestrictNetwork(boolean restrict) {
        NetworkUtil.setRestrictNetwork(restrict);
    }

    /* 以下是页面流统计相关的方法 */

    public static void initiativeReportJumpStatistics(Context context,
            String inSource, String outSource, String outUrl) {
        // A page is keyed by simple class name plus identity hash in hex (hash 255 gives "ff"), so
        // two instances of one activity class stay apart.
        if (context != null) {
            ActivityStatistics.initiativeReport(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()),
                    inSource, outSource, outUrl);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * Each Context lifecycle method below builds the same name and hash pair, so all calls for one
     * instance carry the same key; a null context is only logged.
     */
    public static void onCreate(Context context, String in, boolean isJumpOut) {
        if (context != null) {
            ActivityStatistics.onCreate(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()),
                    in, isJumpOut);
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onNewIntent(Context context, String in, boolean isJumpOut) {
        if (context != null) {
            ActivityStatistics.onNewIntent(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()),
                    in, isJumpOut);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * Same instance key as onCreate, needed for this resume to be tied to the page created
     * earlier.
     */
    public static void onResume(Context context) {
        if (context != null) {
            ActivityStatistics.onResume(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            ActivityStatistics.onPause(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    public static void onStop(Context context) {
        if (context != null) {
            ActivityStatistics.onStop(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * Last call in the lifecycle sequence for an instance, keyed the same way as the calls before
     * it.
     */
    public static void onDestroy(Context context) {
        if (context != null) {
            ActivityStatistics.onDestroy(context.getClass().getSimpleName(),
                    Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * @param latitude 纬度
     * @param tag SDK集成时設置的tag標籤,當有多個項目集成了Hubble SDK時,调用此方法设置tag标签
     */
    public static void setLatitude(String latitude, String tag) {
        // Changes the shared AppInfo object in place; an unknown tag is logged and the value is
        // dropped.
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null) {
            appInfo.latitude = latitude;
        } else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * @param longitude 经度
     * @param tag SDK集成时設置的tag標籤,當有多個項目集成了Hubble SDK時,调用此方法设置tag标签
     */
    public static void setLongitude(String longitude, String tag) {
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null) {
            appInfo.longitude = longitude;
        } else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * @param cityId 城市ID
     * @param tag SDK集成时設置的tag標籤,當有多個項目集成了Hubble SDK時,调用此方法设置tag标签
     */
    public static void setCityId(String cityId, String tag) {
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null) {
            appInfo.cityId = cityId;
        } else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * @param userId 用户ID
     * @param tag SDK集成时設置的tag標籤,當有多個項目集成了Hubble SDK時,调用此方法设置tag标签
     */
    public static void setUserId(String userId, String tag) {
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null) {
            appInfo.userId = userId;
        } else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * @param latitude 纬度
     */
    public static void setLatitude(String latitude) {
        // The no-tag setters act on DEFAULT_TAG, which exists only if initSDK got an empty tag or
        // DEFAULT_TAG itself.
        setLatitude(latitude, DEFAULT_TAG);
    }

    /**
     * @param longitude 经度
     */
    public static void setLongitude(String longitude) {
        setLongitude(longitude, DEFAULT_TAG);
    }

    /**
     * @param cityId 城市ID
     */
    public static void setCityId(String cityId) {
        setCityId(cityId, DEFAULT_TAG);
    }

    /**
     * @param userId 用户ID
     */
    public static void setUserId(String userId) {
        setUserId(userId, DEFAULT_TAG);
    }

    /**
     * Fragment独立统计使用
     * @param in 入口
     */
    public static void initiativeReportJumpStatistics(Fragment fragment,
            String in, String outSource, String outUrl) {
        // Fragments are keyed the same way as activities, by simple class name and hex identity
        // hash.
        if (fragment != null) {
            ActivityStatistics.initiativeReport(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()),
                    in, outSource, outUrl);
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * Fragment独立统计使用
     * @param source 来源
     * @param isJumpOut 是直接从页面跳走
     */
    public static void onCreate(Fragment fragment, String source, boolean isJumpOut) {
        // Mirrors the Context onCreate so a fragment can be tracked as its own page; a null
        // fragment is only logged.
        if (fragment != null) {
            ActivityStatistics.onCreate(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()),
                    source, isJumpOut);
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * Fragment独立统计使用
     */
    public static void onResume(Fragment fragment) {
        if (fragment != null) {
            ActivityStatistics.onResume(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * Fragment独立统计使用
     */
    public static void onPause(Fragment fragment) {
        // Same fragment key as its onCreate and onResume.
        if (fragment != null) {
            ActivityStatistics.onPause(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * Fragment独立统计使用
     */
    public static void onStop(Fragment fragment) {
        if (fragment != null) {
            ActivityStatistics.onStop(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * Fragment独立统计使用
     */
    public static void onDestroy(Fragment fragment) {
        // Closes the sequence for this fragment under the key used by its earlier calls.
        if (fragment != null) {
            ActivityStatistics.onDestroy(fragment.getClass().getSimpleName(),
                    Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }


    /* 以下是Fragment自定义事件相关的方法 */
    /**
     * Fragment独立统计使用
     */
    public static void onEvent(Fragment fragment, String tag, String eventId, String eventTag, HashMap<String, String> params) {
        // Uses DEFAULT_TAG for the AppInfo; tag is the event type.
        onEvent(fragment, DEFAULT_TAG, tag, eventId, eventTag, params);
    }


    /**
     * Fragment独立统计使用
     * @param appInfoTag SDK集成时設置的tag標籤,當有多個項目集成了Hubble SDK時,调用此方法设置tag标签
     */
    public static void onEvent(Fragment fragment, String appInfoTag, String tag, String eventId, String eventTag, HashMap<String, String> params) {
        // Same rules as the Context version: bad arguments throw, an uninitialized SDK drops the
        // event, and the caller's map is changed in place; fragment must be non-null.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(eventId)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        } else {
            if (!isInited()) {
                Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
                return;
            }
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("class", fragment.getClass().getSimpleName());
            params.put("event_id", eventId);
            params.put("event_tag", TextUtils.isEmpty(eventTag) ? "" : eventTag);
            Message message = new Message();
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo(appInfoTag));
            message.setEventType(tag);
            message.setParam(params);
            MessageManager.getInstance().addMessage(message);
        }
    }


    public static void downloadApk(String url, File file, BJDownloadCallback callback) {
        // Runs asynchronously through ServerAPI's request manager and reports progress and the
        // result through the given callback.
        BJNetCall call = ServerAPI.getNetRequestManager().newDownloadCall(url, file);
        call.executeAsync(null, callback);
    }

    /**
     * Posts a form to the upgrade endpoint and reports the result on the thread that called this
     * method, through a Handler created here.
     */
    public static void checkUpdate(Context context, final int appType, final String version, final String s_channel, AppCheckUpdateCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_type", String.valueOf(appType));
        // String.valueOf on a null version yields the text "null".
        params.put("version", String.valueOf(version));
        String channel = s_channel;
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "hubble");
        // A channel saved by an earlier successful check overrides the s_channel argument.
        String saveChannel = sharePreferenceUtil.getStringValue("channel", "");
        if (!TextUtils.isEmpty(saveChannel)) {
            channel = saveChannel;
        }
        params.put("channel", String.valueOf(channel));
        params.put("platform", "Android");
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        BJNetCall netCall = ServerAPI.getNetRequestManager().newPostCall("https://www.vendor.example/apk/upgrade", requestBody);
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        final String finalChannel = channel;
        netCall.executeAsync(null, new BJNetCallback() {
            @Override
            public void onFailure(final HttpException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(BJResponse response) {
                // Failure cases: a non-success HTTP status uses its code, a non-object body gives
                // -1, a nonzero "code" passes that code on, and any exception while parsing is
                // wrapped.
                if (response.isSuccessful()) {
                    try {
                        String s = response.getResponseString();
                        JsonElement root = new JsonParser().parse(s);
                        if (root.isJsonObject()) {
                            JsonObject result = (JsonObject) root;
                            // A missing "code" field throws here, and the catch below turns that
                            // into a failure.
                            int resultCode = result.get("code").getAsInt();
                            if (resultCode == 0) {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                BooleanSerializer booleanSerializer = new BooleanSerializer();
                                // Registered for both boxed and primitive boolean so every boolean
                                // field of AppUpdateModel is read as 1 or 0.
                                gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
                                gsonBuilder.registerTypeAdapter(Boolean.TYPE, booleanSerializer);
                                final AppUpdateModel model = gsonBuilder.create().fromJson(result.get("data").getAsJsonObject(), AppUpdateModel.class);
                                // Saved only after a successful decode, so later checks use this
                                // channel.
                                sharePreferenceUtil.putString("channel", finalChannel);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(model);
                                    }
                                });
                                // Returns so the success path does not also reach a failure call.
                                return;
                            } else {
                                // Calls this callback's own onFailure, which also posts to the
                                // handler, so error results reach the caller on the same thread as
                                // success.
                                onFailure(new HttpException(resultCode, "Server is error."));
                            }
                        } else {
                            onFailure(new HttpException(-1, "response is error."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(new HttpException(e));
                    }
                } else {
                    onFailure(new HttpException(response.code(), response.message()));
                }
            }
        });
    }
}
