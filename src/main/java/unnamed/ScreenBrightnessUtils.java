/*
 * Sets one window's screen brightness by editing its layout parameters and writing them back with
 * setAttributes, which applies the change; the annotation limits the value to 0.0–1.0.
 */
package unnamed;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessUtils {
    public static void setScreenBrightness(@NonNull Window window, @FloatRange(from = 0.0, to = 1.0) float brightness) {
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.screenBrightness = brightness;
        window.setAttributes(attr);
    }
}
