/*
 * Stand-in for the Xiaomi push SDK's file logger: appends the SDK's log lines, with the time, to
 * logs/xmpush.log in the app's external files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContextHolder implements ErrorLogger {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void log(String message) {
        write(message, null);
    }

    @Override
    public void error(String message, Throwable error) {
        write(message, error);
    }

    private synchronized void write(String message, Throwable error) {
        File dir = context.getExternalFilesDir("logs");
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(new File(dir, "xmpush.log"), true));
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message);
            if (error != null) {
                error.printStackTrace(out);
            }
        } catch (IOException e) {
            LogUtils.logDebug("XMPush", "log file: " + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
