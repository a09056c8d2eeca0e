/*
 * Holds one key and boolean value. When run, it writes them to the named preferences file of the
 * cache's context and commits synchronously on the running thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes one boolean of PrefsCache to its SharedPreferences file (the boolean twin of
 * SharedPrefWriteTask).
 */
public class SaveBooleanPrefTask implements Runnable {

    public final PrefsCache host;
    public final String prefName;
    public final String key;
    public final Boolean value;

    public SaveBooleanPrefTask(PrefsCache host, String prefName, String key, Boolean value) {
        this.host = host;
        this.prefName = prefName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = PrefsCache.getContext(host).getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).edit();
        // value is a Boolean unboxed here, so a null value fails with a NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }
}
