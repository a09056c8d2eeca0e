/*
 * Reads the device's Android ID from the system secure settings through the given Context, passing
 * the name "android_id" to the parent constructor.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider extends DeviceIdSource {

    private Context context;

    public DeviceIdProvider(Context context) {
        super("android_id");
        this.context = context;
    }

    @Override
    public String getAndroidId() {
        String androidId = null;
        // Any exception from the settings lookup is swallowed, so callers get null instead of an
        // error.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }
}
