/*
 * One process-wide tracker groups request handles by the key that owns them. register is the only
 * way in, and it appends to that key's list while holding the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the handles of requests in flight under the key (usually the screen) that started them.
 * Keys are held weakly, so a finished screen's entries go with it.
 */
public class RequestTracker {

    /**
     * Created eagerly and returned by getInstance, so every caller shares the one map.
     */
    private static final RequestTracker INSTANCE = new RequestTracker();

    private final Map<Object, List<RequestHandle>> handles = new WeakHashMap<>();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A null key or handle is ignored.
     */
    public synchronized void register(Object key, RequestHandle handle) {
        if (key == null || handle == null) {
            return;
        }
        // The first handle for a key creates its list and later ones are appended. A handle
        // registered twice for the same key therefore appears twice.
        List<RequestHandle> list = handles.get(key);
        if (list == null) {
            list = new ArrayList<>();
            handles.put(key, list);
        }
        list.add(handle);
    }
}
