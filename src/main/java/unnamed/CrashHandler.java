/*
 * Installs itself as the process-wide default uncaught-exception handler on construction and keeps
 * the handler it replaced. On an uncaught exception it reports to the listener first, then passes
 * the exception on to that replaced handler.
 */
package unnamed;

import com.umeng.analytics.AnalyticsConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public ExceptionListener exceptionListener;

    public CrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * exceptionListener must be set before any report, or this throws NullPointerException. When
     * AnalyticsConfig.CATCH_EXCEPTION is false, the listener receives null instead of the
     * throwable.
     */
    public final void reportException(Throwable e) {
        if (AnalyticsConfig.CATCH_EXCEPTION) {
            exceptionListener.onException(e);
        } else {
            exceptionListener.onException(null);
        }
    }

    public void setExceptionListener(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        reportException(throwable);
        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
