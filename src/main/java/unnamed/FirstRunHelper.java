package unnamed;

public class FirstRunHelper {
    public interface Callback {
        void call();
    }

    // Runs the callback only while the key is not yet marked in the campus cache, then marks it
    public static void runOnce(CampusContext context, String date_key, Callback callback) {
        if (!CacheManager.getInstance().getCampusCacheFor(context).getBoolean(date_key, false)) {
            callback.call();
            // The key is marked only after the callback returns, so a callback that throws runs
            // again next time.
            CacheManager.getInstance().getCampusCacheFor(context).putBoolean(date_key, true);
        }
    }
}
