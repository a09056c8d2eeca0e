/*
 * Keeps one shared registry of per-account cache files. init stores the application context and
 * the tx_cache directory, and cacheAccount stores the ids. The scope methods build a file name
 * from those ids, and open finds or creates that file's entry in the caches map. open passes the
 * stored context to each new ICacheIterator, so that context is null until init has run.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches of the signed-in account: one cache file per staff member and campus, plus the cache
 * directory for files. The scope methods (forCampus, getCache, ...) are the names callers use for
 * the same campus cache.
 */
public class CacheManager {

    // Below this many free bytes in the cache directory the app does not start.
    public static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

    public static final CacheManager instance = new CacheManager();

    public Context context;
    public File cacheDirectory;
    public long staffId;
    public String accountCacheId;
    public long campusId;
    public final Map<String, ICacheIterator> caches = new HashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so the singleton holds no
        // reference to a shorter-lived component.
        this.context = context.getApplicationContext();
        File dir = new File(this.context.getCacheDir(), "tx_cache");
        // If the directory neither exists nor can be made, cacheDirectory stays null, and both
        // isReady and hasEnoughSpace report false.
        if (dir.exists() || dir.mkdirs()) {
            cacheDirectory = dir;
        }
    }

    /**
     * Ready once init has found or made the cache directory.
     */
    public boolean isReady() {
        return context != null && cacheDirectory != null;
    }

    public boolean hasEnoughSpace() {
        return cacheDirectory != null && cacheDirectory.getUsableSpace() >= MIN_FREE_SPACE;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    /**
     * Remembers the signed-in account; the caches opened afterwards belong to it.
     */
    public synchronized void cacheAccount(long staffId, String cacheId, long campusId) {
        this.staffId = staffId;
        this.accountCacheId = cacheId;
        this.campusId = campusId;
    }

    /**
     * Drops the opened cache files from memory; they are opened again on the next use.
     */
    public synchronized void clear() {
        caches.clear();
    }

    public synchronized ICacheIterator open(String name) {
        ICacheIterator cache = caches.get(name);
        // The first call for a name creates its ICacheIterator. Later calls with the same name
        // return that same object until clear empties the map.
        if (cache == null) {
            cache = new ICacheIterator(context, name);
            caches.put(name, cache);
        }
        return cache;
    }

    public ICacheIterator forUser(CampusContext campusContext) {
        // The campus context is not used; the name depends only on the staff id, e.g. staff 7
        // gives tx_cache_user_7.
        return open("tx_cache_user_" + staffId);
    }

    public ICacheIterator forCampus(CampusContext campusContext) {
        // A null context falls back to the campus id stored by cacheAccount; staff 7 with campus 3
        // opens tx_cache_campus_7_3.
        long id = campusContext != null ? campusContext.getCampusId() : campusId;
        return open("tx_cache_campus_" + staffId + "_" + id);
    }

    public ICacheIterator forContext(CampusContext campusContext) {
        return forCampus(campusContext);
    }

    public ICacheIterator getCache(CampusContext campusContext) {
        return forCampus(campusContext);
    }

    public ICacheIterator getCampusCache(CampusContext campusContext) {
        return forCampus(campusContext);
    }

    public ICacheIterator getCampusCacheFor(CampusContext campusContext) {
        return forCampus(campusContext);
    }

    public ICacheIterator getPreferences(CampusContext campusContext) {
        return forCampus(campusContext);
    }

    public ICacheIterator with(CampusContext campusContext) {
        return forCampus(campusContext);
    }
}
