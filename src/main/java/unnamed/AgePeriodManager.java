package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.baijiahulian.tianxiao.base.network.model.TXAgePeriodModel;

/**
 * Remembers, in a preferences file, when each URL was last requested, so a request whose earlier
 * reply is still within its age period is not sent again.
 */
public class AgePeriodManager {

    public static SharedPreferences prefs;

    public static void init(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns true when the request should be cancelled (last sent within the period); otherwise
     * records now as the last send time and returns false.
     */
    public static boolean verifyAge(String url, TXAgePeriodModel model) {
        if (prefs == null || model == null || model.agePeriod <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long last = prefs.getLong(url, 0L);
        if (last > 0 && now - last < model.agePeriod) {
            return true;
        }
        prefs.edit().putLong(url, now).apply();
        return false;
    }
}
