/*
 * Two independent duplicate filters for push messages, each remembering the 25 most recent IDs.
 * The instance method keeps TXPushMessageIdModel objects in memory only, guarded by the instance
 * lock. The static method keeps string IDs per package name under LOCK; it caches them in a map
 * and persists them as a comma-joined string in SharedPreferences, so they are still there after a
 * restart.
 */
package unnamed;

import android.content.SharedPreferences;

import com.baijiahulian.tianxiao.push.model.TXPushMessageIdModel;
import com.xiaomi.push.service.XMPushService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class PushMessageIdCache {
    public static Object LOCK = new Object();
    public static Map<String, Queue<String>> messageIdQueues = new HashMap<String, Queue<String>>();

    public static final PushMessageIdCache instance = new PushMessageIdCache();
    public final Queue<TXPushMessageIdModel> receivedIds = new LinkedList<TXPushMessageIdModel>();

    public static PushMessageIdCache getInstance() {
        return instance;
    }

    /**
     * Whether a push message with this id came before, from any channel. A new id is remembered
     * (the newest 25 are kept); a message without an id is never a repeat.
     */
    public synchronized boolean isReceived(TXPushMessageIdModel id) {
        if (id == null) {
            return false;
        }
        // contains compares by the model's equals, so two separate objects with equal content
        // count as a repeat.
        if (receivedIds.contains(id)) {
            return true;
        }
        receivedIds.add(id);
        // Past 25 entries the oldest is dropped; for example, the 26th new ID evicts the first.
        if (receivedIds.size() > 25) {
            receivedIds.poll();
        }
        return false;
    }

    public static boolean isDuplicateMessageId(XMPushService service, String packageName, String messageId) {
        synchronized (LOCK) {
            SharedPreferences prefs = service.getSharedPreferences("push_message_ids", 0);
            Queue<String> queue = messageIdQueues.get(packageName);
            if (queue == null) {
                // On first use for a package the saved string is split back into a queue; with
                // nothing saved, split yields one empty entry, which then counts toward the 25.
                String[] items = prefs.getString(packageName, "").split(",");
                queue = new LinkedList<String>();
                for (String item : items) {
                    queue.add(item);
                }
                messageIdQueues.put(packageName, queue);
            }
            if (!queue.contains(messageId)) {
                queue.add(messageId);
                // Same 25-entry cap as isReceived, with the oldest ID evicted first.
                if (queue.size() > 25) {
                    queue.poll();
                }
                String ids = StringHashUtil.join(queue, ",");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(packageName, ids);
                // commit writes synchronously before the lock is released, so the next caller's
                // check sees the saved list.
                editor.commit();
                return false;
            }
            return true;
        }
    }
}
