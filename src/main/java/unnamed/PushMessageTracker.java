/*
 * Keeps one process-wide tracker that stores string extras in a shared-preferences file and
 * per-message counters in an ordered list. getInstance builds the instance with double-checked
 * locking over the volatile field. Counter methods lock on the list and find entries by building a
 * probe that holds only msgId and relying on KeyedItem.equals. The preference methods lock on the
 * tracker instead, so the two groups do not block each other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.aj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushMessageTracker {
    public static volatile PushMessageTracker instance = null;
    public List<KeyedItem> messageCounts = new ArrayList<>();
    public Context context;

    public PushMessageTracker(Context context) {
        // Holds the application context where one exists, so the singleton does not keep the
        // caller's context alive.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    public static PushMessageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMessageTracker.class) {
                if (instance == null) {
                    instance = new PushMessageTracker(context);
                }
            }
        }
        return instance;
    }

    public synchronized String getExtraValue(aj key) {
        // Keys are key.name(); a missing key reads as an empty string.
        return this.context.getSharedPreferences("mipush_extra", 0).getString(key.name(), "");
    }

    public synchronized void putExtraValue(aj key, String value) {
        SharedPreferences pref = this.context.getSharedPreferences("mipush_extra", 0);
        // commit writes synchronously, so the value is stored when this returns.
        pref.edit().putString(key.name(), value).commit();
    }

    public void track(String msgId) {
        synchronized (this.messageCounts) {
            KeyedItem item = new KeyedItem();
            item.sortIndex = 0;
            item.key = msgId;
            // Re-tracking resets the count to 0 and moves the entry to the end of the list.
            if (this.messageCounts.contains(item)) {
                this.messageCounts.remove(item);
            }
            this.messageCounts.add(item);
        }
    }

    public void incrementCount(String msgId) {
        synchronized (this.messageCounts) {
            KeyedItem item = new KeyedItem();
            item.key = msgId;
            // A found entry replaces the probe so that the stored count is incremented, and remove
            // then add moves it to the end; e.g. track followed by two increments gives getCount
            // 2.
            if (this.messageCounts.contains(item)) {
                Iterator messageCount = this.messageCounts.iterator();
                while (messageCount.hasNext()) {
                    KeyedItem i = (KeyedItem) messageCount.next();
                    if (item.equals(i)) {
                        item = i;
                        break;
                    }
                }
            }
            item.sortIndex++;
            this.messageCounts.remove(item);
            this.messageCounts.add(item);
        }
    }

    public int getCount(String msgId) {
        synchronized (this.messageCounts) {
            KeyedItem item = new KeyedItem();
            item.key = msgId;
            if (this.messageCounts.contains(item)) {
                Iterator messageCount = this.messageCounts.iterator();
                while (messageCount.hasNext()) {
                    KeyedItem i = (KeyedItem) messageCount.next();
                    if (i.equals(item)) {
                        return i.sortIndex;
                    }
                }
            }
            // Untracked ids read as 0.
            return 0;
        }
    }

    public void untrack(String msgId) {
        synchronized (this.messageCounts) {
            KeyedItem item = new KeyedItem();
            item.key = msgId;
            if (this.messageCounts.contains(item)) {
                this.messageCounts.remove(item);
            }
        }
    }

    public boolean isTracked(String msgId) {
        synchronized (this.messageCounts) {
            KeyedItem item = new KeyedItem();
            item.key = msgId;
            return this.messageCounts.contains(item);
        }
    }
}
