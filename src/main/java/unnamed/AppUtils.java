/*
 * Static Android helpers that read this app's package data (activity names, version code and name,
 * manifest meta-data), inspect the running process, device and settings, and control the app's
 * lifecycle and threads. Lookups catch their failures and fall back to an empty list, zero, an
 * empty string or null instead of throwing. The restart helpers launch the app's entry activity
 * and then kill the current process. startAllActivities reuses getActivityNames to schedule each
 * matching activity one second apart on the calling thread's looper.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具
 */
public class AppUtils {

    /**
     * Reads every activity declared for this package. Any failure, including a package with no
     * declared activities (a null array, so the loop throws), is caught and returns the names
     * gathered so far, possibly none.
     */
    public static List<String> getActivityNames(@NonNull Context context) {
        List<String> classNames = new ArrayList<>();
        try {
            ActivityInfo[] infos = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : infos) {
                classNames.add(info.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classNames;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        // A null context yields 0, the same value returned when the lookup fails, so callers
        // cannot tell the two cases apart.
        if (context == null) { return 0; }
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.logInfo("TXAppUtils", e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfo("TXAppUtils", e.toString());
        }
        // Stays 0 unless the package lookup succeeds and returns a non-null PackageInfo.
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        // A null context or any failed lookup returns an empty string rather than null.
        if (context == null) { return ""; }
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.logInfo("TXAppUtils", e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfo("TXAppUtils", e.toString());
        }
        return versionName;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all leaves metaData null, so this line throws and
            // the generic catch returns an empty string.
            Object info = appInfo.metaData.get(key);
            if (info == null) { return ""; }
            // Non-string values are converted to text, for example an integer value 5 is returned
            // as "5".
            return String.valueOf(info);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logDebug("TXAppUtils", "getMetaData PackageManager.NameNotFoundException " + e.getMessage());
        } catch (Exception e) {
            LogUtils.logDebug("TXAppUtils", "getMetaData Exception " + e.getMessage());
        }
        return "";
    }

    /**
     * Searches the running app processes for the given pid and returns its process name, or null
     * when the list is unavailable or no entry matches.
     */
    public static String getProcessName(@NonNull Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningApps) {
            if (appProcess.pid == pid) {
                LogUtils.logDebug("TXAppUtils", "getProcessName " + appProcess.processName);
                return appProcess.processName;
            }
        }

        return null;
    }

    /**
     * Reads the system property ro.kernel.qemu through Build's non-public getString method by
     * reflection. Only the exact value "1" counts as an emulator; a reflection failure leaves the
     * value null and gives false.
     */
    public static boolean isEmulator() {
        String qemu = null;
        try {
            Method method = Build.class.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);
            qemu = (String) method.invoke(new Build(), "ro.kernel.qemu");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "1".equals(qemu);
    }

    public static boolean isMainProcess(@NonNull Context context) {
        // The main process is the one whose name equals the package name; a secondary process such
        // as one named "package:remote" returns false, as does a null or empty name.
        String processName = getProcessName(context, android.os.Process.myPid());
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        return processName.equals(context.getPackageName());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isMiDevice() {

        String model = Build.MODEL;

        // Matching lowercases the model first, so "MI 2S" becomes "mi 2s" and matches the "mi 2"
        // prefix.
        if ( TextUtils.isEmpty(model)) {
            return false;
        }

        if (model.toLowerCase().startsWith("mi 2")) {//mi2,mi2s,mi2se
            return true;
        } else if (model.toLowerCase().startsWith("mi-one")) {//mi-one plus
            return true;
        } else if (model.toLowerCase().startsWith("mi 1")) {//mi1
            return true;
        }

        return false;
    }

    public static boolean isAutoRotateOn(@NonNull Context context) {
        // Defaults to 0 when the setting is absent, which reads as auto-rotate off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    /**
     * Kills the current process at once; the context argument plays no part in it.
     */
    public static void killProcess(@NonNull Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void restartApp(@NonNull Context context) {
        context = context.getApplicationContext();
        // Application context is used, so FLAG_ACTIVITY_NEW_TASK is required to start an activity;
        // CLEAR_TASK drops the existing task so the app starts fresh.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Start must come before the kill, because the kill ends this process and nothing after it
        // runs.
        context.startActivity(intent);
        killProcess(context);
    }
    public static void restartAppWithUrl(@NonNull Context context,String url) {
        context = context.getApplicationContext();
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launched activity can read the URL from the "intent.url" extra.
        intent.putExtra("intent.url", url);
        context.startActivity(intent);
        killProcess(context);
    }
    public static void runOnUiThread(Runnable run) {
        // On the main thread the action runs synchronously, before this method returns; from any
        // other thread it runs later and asynchronously.
        if (AppUtils.isMainThread()) {
            run.run();
        } else {
            //Runs the specified action on the UI thread. If the current thread is the UI
            // thread, then the action is executed immediately. If the current thread is
            // not the UI thread, the action is posted to the event queue of the UI thread.
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    /*
    调度所有Activity  注意页面可见性
     */
    @UiThread
    public static void startAllActivities(final Context context) {
        List<String> names = getActivityNames(context);

        // new Handler() binds to the calling thread's looper, which is why this must run on the UI
        // thread.
        final Handler handler = new Handler();
        int seconds = 1000;
        for (int i = 0, size = names.size();i < size;i ++) {
            final String activityName = names.get(i);

            // Names outside a fixed package prefix are skipped, but they still take up an index
            // slot in the delay.
            if (!activityName.startsWith("com.baijiahulian.tianxiao")) {
                continue;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logDebug("TXAppUtils", "before exec activity : " + activityName);
                    try {
                        Intent intent = new Intent(context, Class.forName(activityName));
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, i * seconds);
        }

        // Logged once all starts are scheduled, before any delayed activity has actually started.
        LogUtils.logDebug("TXAppUtils", "startAllActivities done");
    }
}
