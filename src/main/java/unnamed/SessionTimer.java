/*
 * Times a keyed session and stores it through PrefsStore as one underscore-joined string under its
 * key. begin saves the current session, clears the fields, then loads the new key's record, or
 * starts a fresh session at the current time. finish adds the time since startTime to elapsedTime,
 * saves, and clears.
 */
package unnamed;

import android.content.Context;

/**
 * 计算时间间隔类
 *
 */

public class SessionTimer {

    public String key;

    public long startTime;
    public long lastTime;

    public long elapsedTime;
    public long firstTime;
    public Context context;

    public SessionTimer(Context context) {
        this.context = context;
        this.reset();
    }

    public void reset() {
        this.key = null;
        this.startTime = 0;
        this.elapsedTime = 0;
        this.firstTime = 0;
        this.lastTime = 0;
    }

    public void begin(String key) {
        this.save();
        this.reset();
        this.load(key);
    }

    public String getKey() {
        return key;
    }

    public void load(String key) {
        String value = PrefsStore.getString(this.context, key, "none");
        // "none" is the default used when nothing is stored, so a missing record starts a new
        // session with start, first and last times all set to now.
        if (value == null || "none".equals(value)) {
            this.reset();
            this.key = key;
            lastTime = firstTime = startTime = System.currentTimeMillis();
            return;
        }
        try {
            // parts[0] is the key that toString wrote first and is skipped; "k_100_20_90_110"
            // yields start 100, elapsed 20, first 90, last 110.
            String[] parts = value.split("_");
            this.key = key;
            // If a part is missing or not a number, parsing stops there and the fields already set
            // keep their new values.
            this.startTime = Long.valueOf(parts[1]);
            this.elapsedTime = Long.valueOf(parts[2]);
            this.firstTime = Long.valueOf(parts[3]);
            this.lastTime = Long.valueOf(parts[4]);
        } catch (Exception e) {
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void accumulateElapsed() {
        // startTime is not moved forward, so each call adds the whole span since the session
        // started.
        this.elapsedTime += System.currentTimeMillis() - startTime;
    }

    public void markLastTime() {
        this.lastTime = System.currentTimeMillis();
    }

    public void finish() {
        this.accumulateElapsed();
        this.save();
        this.reset();
    }

    public void save() {
        // After reset the key is null, so a cleared timer writes nothing.
        if (this.key != null) PrefsStore.putString(this.context, key, this.toString());
    }

    @Override
    public String toString() {
        return key != null ? (key + "_" + startTime + "_" + elapsedTime + "_" + firstTime + "_" + lastTime) : "";
    }
}
