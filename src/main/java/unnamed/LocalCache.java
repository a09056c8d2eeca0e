/*
 * Eager singleton over the ICacheIterator store; init opens the store named "tx_local_cache" with
 * the application context, so the Context passed in is not the one handed on.
 */
package unnamed;

import android.content.Context;

/**
 * App-wide cache that does not depend on the account, e.g. the chosen server environment.
 */
public class LocalCache extends ICacheIterator {

    public static final LocalCache instance = new LocalCache();

    public static LocalCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        open(context.getApplicationContext(), "tx_local_cache");
    }
}
