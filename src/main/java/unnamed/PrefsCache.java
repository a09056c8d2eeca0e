/*
 * Caches SharedPreferences strings and booleans in memory by file name and key, as a single
 * process-wide instance. A write updates the map at once and posts the disk write as a task to the
 * main thread. A read made right after a write therefore sees the new value through the map before
 * the file changes. Reads use a non-empty cached value first and otherwise read the preference
 * file in multi-process mode.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PrefsCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile PrefsCache instance;

    //Context
    public Context context;

    public Handler mainHandler;

    //SharePreference缓存Map
    public Map<String, Map<String, String>> cache;

    public PrefsCache(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        cache = new HashMap<>();
    }

    public static Context getContext(PrefsCache cache) {
        return cache.context;
    }

    public static PrefsCache getInstance(Context context) {
        if (PrefsCache.instance == null) {
            synchronized (PrefsCache.class) {
                if (PrefsCache.instance == null) {
                    // Only the first caller's context is kept; contexts passed in later calls are
                    // ignored.
                    PrefsCache.instance = new PrefsCache(context);
                }
            }
        }
        return PrefsCache.instance;
    }

    public final synchronized String getCached(String name, String key) {
        if (cache == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // A known file name with an unknown key yields null from the inner map, which the
            // callers treat as empty, like "".
            return cache.get(name) == null ? "" :
                    cache.get(name).get(key);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * 存入Boolean类型数据
     */
    public synchronized void putBoolean(String fileName, String key, Boolean value) {
        putCache(fileName, key, String.valueOf(value));
        mainHandler.post(new SaveBooleanPrefTask(this, fileName, key, value));
    }


    /**
     * 存入String类型数据
     */
    public synchronized void putString(String fileName, String key, String value) {
        putCache(fileName, key, value);
        mainHandler.post(new SharedPrefWriteTask(this, fileName, key, value));
    }

    /**
     * 获取boolean类型数据
     */
    public synchronized boolean getBoolean(String fileName, String key, boolean defautlValue) {
        try {
            String cached = getCached(fileName, key);
            // An empty cached value counts as a miss, so the preference file is read instead.
            if (!TextUtils.isEmpty(cached)) {
                return Boolean.parseBoolean(cached);
            }
            return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS).getBoolean(key, defautlValue);
        } catch (Throwable e) {
            return defautlValue;
        }
    }

    /**
     * 获取String类型数据
     */
    public synchronized String getString(String fileName, String key, String defautlValue) {
        String cached = getCached(fileName, key);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        // Unlike in getBoolean, exceptions here are not caught.
        return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS).getString(key, defautlValue);
    }

    public final synchronized void putCache(String name, String key, String value) {
        if (cache == null) {
            cache = new HashMap<String, Map<String, String>>();
        }
        Map<String, String> subCache = cache.get(name);
        if (subCache == null) {
            subCache = new HashMap<String, String>();
        }
        subCache.put(key, value);
        // Putting the inner map back registers a newly created map; an existing map is simply
        // stored again.
        cache.put(name, subCache);
    }
}
