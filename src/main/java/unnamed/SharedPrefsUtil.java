/*
 * Opens SharedPreferences in private mode by file name; getGeneralPrefs is a shortcut that always
 * opens the one name held in GENERAL_PREF_NAME.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {

    private static final String GENERAL_PREF_NAME = "umeng_general_config";

    public static SharedPreferences getGeneralPrefs(Context context) {
        return getPrefs(context,GENERAL_PREF_NAME);
    }

    public static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
