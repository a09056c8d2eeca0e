/*
 * Sets the status bar color, dark icon mode and transparency across Android versions and vendor
 * ROMs. A static block probes once, through reflection, for MIUI and Flyme dark-mode fields and
 * records the results in two flags. setLightStatusBar tries MIUI, then Flyme, then the Android 6.0
 * flag, and stops at the first that succeeds. On 5.0 and later, setStatusBar colors the bar; when
 * dark text cannot be set, it falls back to a tint overlay or a dark translucent color. On 4.4 it
 * acts only for immersive screens.
 */
package unnamed;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.base.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * StatusBar相关
 */

public class StatusBarUtil {

    public static final String TAG = "s11";

    static {
        // Runs once at class load and only tests that the MIUI field exists, without reading its
        // value. Any failure, including a missing class, leaves the flag false and is logged.
        // Below 4.4 neither probe runs, so both flags keep their default of false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                sMIUILightMode = true;
                LogUtils.logInfo(TAG, "sMIUILightMode = true");
            } catch (Throwable e) {
                sMIUILightMode = false;
                LogUtils.logError(TAG, e);
            }
        }

        // The Flyme flag becomes true only if both hidden LayoutParams fields exist and can be
        // made accessible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                sFlymeLightMode = true;
                LogUtils.logInfo(TAG, "sFlymeLightMode = true");
            } catch (Throwable e) {
                sFlymeLightMode = false;
                LogUtils.logError(TAG, e);
            }
        }
    }

    /**
     * These fields are declared after the static block and have no initializers, so the values it
     * assigns are kept; an explicit initializer here would overwrite them.
     */
    public static boolean sMIUILightMode;
    public static boolean sFlymeLightMode;

    /**
     * 设置 Android M(6.0) 以上版本的状态栏暗色模式
     */
    public static boolean setAndroidMDarkMode(Activity activity, boolean darkMode) {
        // setSystemUiVisibility replaces the whole visibility value. Setting or clearing dark mode
        // here therefore also drops any other flags on the decor view, such as the layout flags
        // set by setTransparentStatusBar, and the reverse is also true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            return true;
        }
        return false;
    }


    /**
     * 设置 Flyme 状态栏暗色模式
     */
    public static boolean setFlymeDarkMode(Activity activity, boolean darkMode) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        } else {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark flag is a static field, hence the null receiver; meizuFlags is read
                // from the instance lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only that bit. For example, flags 0b0100 with bit 0b0001 become
                // 0b0101 in dark mode and go back to 0b0100 otherwise.
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified lp must be written back for the window to apply it.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                LogUtils.logError(TAG, e);
            }
        }
        return false;
    }

    /**
     * 设置 MIUI 状态栏暗色模式
     */
    public static boolean setMIUIDarkMode(Activity activity, boolean darkMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                Class clazz = window.getClass();
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The argument to getInt is ignored for a static field.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // Looked up on the window's runtime class, so a window without setExtraFlags
                // throws here and the method returns false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
                // Also sets the 6.0 flag where available; its return value is ignored, so result
                // reflects only the MIUI call.
                setAndroidMDarkMode(activity, darkMode);
            } catch (Exception e) {
                LogUtils.logError(TAG, e);
            }
        }
        return result;
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        // Looks up the platform dimension by name and returns 0 when that resource does not exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        return height;
    }

    public static void setContentFitsSystemWindows(Activity activity, boolean fit) {
        // Acts on the first child of the content frame; if there is no child yet, nothing changes.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, fit);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color     状态栏颜色
     * @param darkText  true 状态栏暗色文字
     * @param immersive 全屏沉浸式的界面使用 true（状态栏透明，内容显示在全屏状态栏后面）
     */
    public static void setStatusBar(Activity activity, @ColorInt int color, boolean darkText, boolean immersive) {
        // On 5.0 and later, clears the translucent flag before applying the solid color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上，设置状态栏颜色，然后只要设置暗色即可
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(color);
            if (darkText) {
                // False means neither vendor dark mode nor the 6.0 flag could be applied, for
                // example on a 5.x device that is neither MIUI nor Flyme. Such a device takes one
                // of the two fallbacks below.
                if (!setLightStatusBar(activity)) {
                    if (immersive) {
                        // 沉浸式布局，需要覆盖状态栏
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        setContentFitsSystemWindows(activity, true);

                        SystemBarTintManager tint = new SystemBarTintManager(activity);
                        tint.setStatusBarTintEnabled(true);
                        tint.setStatusBarTintColor(color);
                    } else {
                        // 非沉浸式布局，使用半透明黑色状态栏
                        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.TX_CO_BLACK_30));
                    }
                }
            }
        } else if (immersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (darkText) {
                setLightStatusBar(activity);
            }

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentFitsSystemWindows(activity, true);

            SystemBarTintManager tint = new SystemBarTintManager(activity);
            tint.setStatusBarTintEnabled(true);
            tint.setStatusBarTintColor(color);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color     状态栏颜色
     * @param darkText  true 状态栏暗色文字
     * @param immersive 全屏沉浸式的界面使用 true（状态栏透明，内容显示在全屏状态栏后面）
     */
    public static void setStatusBarRes(Activity activity, @ColorRes int color, boolean darkText, boolean immersive) {
        // Resolves the color resource to a color int, then behaves exactly like setStatusBar.
        setStatusBar(activity, ContextCompat.getColor(activity, color), darkText, immersive);
    }

    /**
     * 设置状态栏暗色文字
     */
    public static boolean setLightStatusBar(Activity activity) {
        // Order matters. MIUI is tried first and Flyme second, each only if its probe succeeded at
        // class load. On 6.0 and later, a vendor success skips the standard call below, although
        // setMIUIDarkMode sets that flag itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (sMIUILightMode) {
                if (setMIUIDarkMode(activity, true)) {
                    return true;
                }
            }
            if (sFlymeLightMode) {
                if (setFlymeDarkMode(activity, true)) {
                    return true;
                }
            }
        }
        // 6.0以上
        return setAndroidMDarkMode(activity, true);
    }

    /**
     * 设置状态栏透明
     */
    public static boolean setTransparentStatusBar(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // 5.0
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the bar.
            // DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar itself, so the
            // transparent color is applied.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4只加个参数
            // On 4.4 the translucent flag alone makes the bar see-through, since there is no color
            // setter on that version.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }


}
