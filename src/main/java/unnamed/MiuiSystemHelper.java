/*
 * Lazily created shared helper that answers two device questions. The first is whether the package
 * name held by SystemProperties contains any of three fixed substrings. The second is the
 * device_provisioned system setting, read from Settings.Global on API 17 and later and from
 * Settings.Secure before that.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class MiuiSystemHelper {
    public static MiuiSystemHelper instance;
    public Context appContext;
    public int deviceProvisioned = 0;

    public static MiuiSystemHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MiuiSystemHelper(context);
        }
        return instance;
    }

    public MiuiSystemHelper(Context context) {
        // Keeps the application context rather than the one passed in, so the shared instance does
        // not hold an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    public boolean isMiuiRom() {
        return SystemProperties.packageName.contains("xmsf") || SystemProperties.packageName.contains("xiaomi") || SystemProperties.packageName.contains("miui");
    }

    @SuppressLint("NewApi")
    public int getDeviceProvisioned() {
        // Only a non-zero reading is cached; 0 is both the unset marker and the default for a
        // missing setting, so a reading of 0 is queried again on every call.
        if (deviceProvisioned != 0) {
            return deviceProvisioned;
        }

        if (Build.VERSION.SDK_INT >= 17) {
            deviceProvisioned = Settings.Global.getInt(appContext.getContentResolver(), "device_provisioned", 0);
        } else {
            deviceProvisioned = Settings.Secure.getInt(appContext.getContentResolver(), "device_provisioned", 0);
        }
        return deviceProvisioned;
    }

    @SuppressLint("NewApi")
    public Uri getDeviceProvisionedUri() {
        // Uses the same version split as getDeviceProvisioned, so the uri names the table that
        // method reads.
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getUriFor("device_provisioned");
        } else {
            return Settings.Secure.getUriFor("device_provisioned");
        }
    }
}
