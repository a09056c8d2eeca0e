/*
 * Captures the current thread's stack into a shared static field, formats a slice of it as text,
 * and throttles uploads with a timestamp kept in the "mipush_extra" preferences. captureStackTrace
 * must run first, or formatStackTrace and getStackTrace return an empty string. isUploadDue needs
 * a config switch turned on and enough time since the last saveUploadTime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class CallStackUtil
{
    /**
     * One trace serves all callers and threads; each capture replaces the last.
     */
    public static StackTraceElement[] sStackTrace;
    
    public static String getStackTrace(final int n) {
        return formatStackTrace(n);
    }
    
    public static void captureStackTrace() {
        try {
            // Failures are swallowed, leaving the earlier trace in place.
            CallStackUtil.sStackTrace = Thread.getAllStackTraces().get(Thread.currentThread());
        }
        catch (Throwable t) {}
    }
    
    public static void scheduleUpload(final Context context) {
        Scheduler.getInstance(context).schedule(new CallStackUploader(context), 20);
    }
    
    // Lists up to i frames of the captured trace, skipping the top four.
    public static String formatStackTrace(final int i) {
        if (CallStackUtil.sStackTrace == null || CallStackUtil.sStackTrace.length <= 4) {
            return "";
        }
        final ArrayList list = new ArrayList();
        int j = 4;
        try {
            // With 10 frames and i = 3, j runs 4, 5 and 6, so three frames are listed; with i = 20
            // it stops after frame 9. An i of 0 or less gives "[]".
            while (j < CallStackUtil.sStackTrace.length && j < i + 4) {
                list.add(CallStackUtil.sStackTrace[j].toString());
                ++j;
            }
            return list.toString();
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    public static boolean shouldUpload(final Context context) {
        return isUploadDue(context);
    }
    
    public static void recordUpload(final Context context) {
        saveUploadTime(context);
    }
    
    public static boolean isUploadDue(final Context context) {
        final ConfigStore configStore = ConfigStore.getInstance(context);
        if (!configStore.getBoolean(com.xiaomi.xmpush.thrift.g.AggregationSdkMonitorSwitch.a(), false)) {
            return false;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastUploadTime = sharedPreferences.getLong("last_upload_call_stack_timestamp", 0L);
        // The interval is in seconds from config, default 86400, raised to at least 60; a config
        // value of 30 gives a 60 000 ms gap.
        final int max = Math.max(60, configStore.getInt(com.xiaomi.xmpush.thrift.g.AggregationSdkMonitorFrequency.a(), 86400));
        // A missing timestamp reads as 0, so the first check with the switch on is due at once.
        return Math.abs(currentTimeMillis - lastUploadTime) >= max * 1000L;
    }
    
    public static void saveUploadTime(final Context context) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("mipush_extra", 0).edit();
        edit.putLong("last_upload_call_stack_timestamp", System.currentTimeMillis());
        edit.commit();
    }
}
