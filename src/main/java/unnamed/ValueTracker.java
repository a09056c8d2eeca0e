package unnamed;

import android.support.v4.util.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a running average per key while enabled; listeners only hear about the "__container" key.
 */
public class ValueTracker {

    public interface Listener {
        void onValueChanged(float fps);
    }

    public boolean mEnabled = false;
    public final Set<Listener> mLisenters = new ArraySet<>();

    // fine grain metrics.
    public final Map<String, RunningAverage> mValues = new HashMap<>();

    /**
     * Update value for a key.
     * @param key key.
     * @param value value.
     */
    public void update(String key, float value) {
        // Updates made while disabled are dropped and create no entry.
        if (!mEnabled) return;
        RunningAverage average = mValues.get(key);
        if (average == null) {
            // The first value for a key creates its average, so keys are never removed here.
            average = new RunningAverage();
            mValues.put(key, average);
        }

        average.add(value);

        // Listeners get the raw value, not the average.
        if (key.equals("__container")) {
            for (Listener listener : mLisenters) {
                listener.onValueChanged(value);
            }
        }
    }

    /**
     * Sets the enabled state of value updates.
     *
     * @param enabled Whether or not the tracker will receive updates.
     */
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
