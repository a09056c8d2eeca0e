/*
 * Stand-in for the Xiaomi push SDK's log dispatcher (MyLog): hands the SDK's log lines to the
 * logger set with setLogger, or to the app's log while none is set.
 */
package unnamed;

public final class MyLog {
    private static volatile ErrorLogger logger;

    private MyLog() {
    }

    public static void setLogger(ErrorLogger errorLogger) {
        logger = errorLogger;
    }

    public static void warn(String message) {
        log("[W] " + message);
    }

    public static void info(String message) {
        log("[I] " + message);
    }

    public static void error(String message) {
        log("[E] " + message);
    }

    private static void log(String message) {
        ErrorLogger current = logger;
        if (current != null) {
            current.log(message);
        } else {
            LogUtils.logDebug("XMPush", message);
        }
    }
}
