/*
 * Static wrappers over the default SharedPreferences; each call looks the preferences up again
 * from the given context.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default SharedPreferences, read and written by key.
 */
public class PrefsStore {

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; the new value can be read at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
