/*
 * Wraps one SharedPreferences instance chosen at construction, either the app's default file or a
 * named private file. Its typed getters fall back to the caller's default, and its setters write
 * each value in its own edit.
 */
package com.baijiahulian.common.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed reads and writes on one SharedPreferences file: a named one, or the app's default file.
 */
public class SharePreferenceUtil {

    /**
     * Every read and write of this instance goes to this one file.
     */
    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background. A
        // read right after a put returns the new value, but a failed disk write is not reported to
        // the caller.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public float getFloatValue(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }
}
