/*
 * Sends both errors and plain messages to the Android log at verbose level, under a fixed tag set
 * by the constructor.
 */
package unnamed;

import android.util.Log;

public class XiaomiLogger implements ErrorLogger {

    public String tag ;

    public XiaomiLogger() {
        tag = "xiaomi";
    }

    @Override
    public void error(String s, Throwable throwable) {
        Log.v(tag, s, throwable);
    }

    @Override
    public void log(String s) {
        Log.v(tag, s);
    }
}
