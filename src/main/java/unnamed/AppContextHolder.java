/*
 * Process-wide holder for the application Context plus an on/off flag that starts false. The
 * nested holder class creates the single instance on the first getInstance call, and init must run
 * before getContext or getString give anything useful.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;

public class AppContextHolder {
    public boolean enabled;
    public Context mContext;
    public static class SingletonHolder {
        public static final AppContextHolder INSTANCE = new AppContextHolder();
    }

    public static AppContextHolder getInstance() {
        return AppContextHolder.SingletonHolder.INSTANCE;
    }

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }

    public Context getContext() {
        return mContext;
    }
    public String getString(@StringRes int strRes) {
        return mContext == null ? "" : mContext.getString(strRes);
    }

    /**
     * Keeps the application context rather than the passed one, so a passed Activity is not held
     * for the life of the process.
     */
    public void init(Context applicationContext) {
        mContext = applicationContext.getApplicationContext();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppContextHolder() {
        this.enabled = false;
    }
}
