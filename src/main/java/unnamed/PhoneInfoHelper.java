/*
 * Keeps a process-wide Context and TelephonyManager in static fields that init must fill before
 * the getters return real values. Until then, getDeviceId yields "UNKNOWN" and getNetworkOperator
 * yields null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class PhoneInfoHelper {

    public static Context context;
    public static TelephonyManager telephonyManager;

    public static void init(Context context) {
        PhoneInfoHelper.context = context;
        PhoneInfoHelper.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId() {
        String deviceId = null;
        try {
            // The ID is read only if this package holds READ_PHONE_STATE. A denied permission, a
            // missing context or manager, any thrown exception, or a null ID all fall back to
            // "UNKNOWN".
            if (context != null && context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        if (deviceId == null) {
            deviceId = "UNKNOWN";
        }
        return deviceId;
    }

    public static String getNetworkOperator() {
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperator();
        }
        return null;
    }
}
