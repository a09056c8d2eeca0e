/*
 * Wraps android.os.Trace section markers and calls them only when Util.sdkVersion is 18 or higher,
 * the API level where Trace exists; beginTrace and endTrace calls must pair.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Trace;

public final class TraceCompat {
    public static void beginTrace(String traceName) {
        if(Util.sdkVersion >= 18) {
            beginTraceSection(traceName);
        }

    }

    @TargetApi(18)
    public static void beginTraceSection(String name) {
        Trace.beginSection(name);
    }

    public static void endTrace() {
        if(Util.sdkVersion >= 18) {
            endTraceSection();
        }

    }

    @TargetApi(18)
    public static void endTraceSection() {
        Trace.endSection();
    }
}
