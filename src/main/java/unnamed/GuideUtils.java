/*
 * Gates a one-time action on a boolean flag, stored under the given key in the signed-in user's
 * cache.
 */
package unnamed;

/**
 * One-time guide tips: a tip under a key is shown once per signed-in user (remembered in the
 * user's cache).
 */
public class GuideUtils {

    public interface Callback {
        void onShow();
    }

    public static void showOnce(CampusContext campusContext, String key, Callback callback) {
        ICacheIterator cache = CacheManager.getInstance().forUser(campusContext);
        if (cache.getBoolean(key, false)) {
            return;
        }
        // The flag is set before the callback runs, so a null or throwing callback still uses up
        // the one showing.
        cache.putBoolean(key, true);
        if (callback != null) {
            callback.onShow();
        }
    }
}
