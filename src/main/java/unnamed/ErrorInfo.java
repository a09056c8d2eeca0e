/*
 * Wraps an error code with a message and an optional exception, built through the static factories
 * and printed through toString or log. When no message is given, the text is looked up from the
 * code through ErrorTexts.
 */
package unnamed;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorInfo {
    public static String TAG = "vc";

    public long code;
    public String message;
    public Exception exception;

    public static ErrorInfo create(long error) {
        return createWithMessage(error, "");
    }

    public static ErrorInfo createWithMessage(long error, String message) {
        ErrorInfo info = new ErrorInfo();
        info.code = error;
        // A null or empty message falls back to the text for the code, so create(code) and
        // createWithMessage(code, "") give the same result.
        if (!TextUtils.isEmpty(message)) {
            info.message = message;
        }
        else {
            info.message = ErrorTexts.getMessageByCode(error);
        }

        return info;
    }

    public static ErrorInfo createWithException(long error, Exception exception) {
        ErrorInfo info = create(error);
        info.exception = exception;

        return info;
    }

    public String getStackTraceString() {
        // With no exception there is no trace to print, so an empty string is returned rather than
        // a null.
        if (exception == null) return "";

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        exception.printStackTrace(pw);
        String stackTrace = writer.toString();

        return stackTrace;
    }

    public void log(String tag) {
        if (tag == null || tag.isEmpty()) {
            tag = TAG;
        }
        LogUtils.logInfo(tag, toString());
    }

    @Override
    public String toString() {
        return "[code:" + code + ", message:" + message + "]" + "\n" + (exception == null ? "exception null" : getStackTraceString());
    }
}
