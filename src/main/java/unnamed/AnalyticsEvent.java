/*
 * Hands an analytics event's id, time, attributes, behavior count and user id to the d, g, e, b
 * and c methods of av, converting up to ten attributes into bh values, and through onResult
 * attaches the event to the bc entry for a key inside a bn, creating that entry when none matches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import u.aly.av;
import u.aly.bc;
import u.aly.bh;
import u.aly.bn;

public class AnalyticsEvent extends av implements AnalyticsLogAppender {

    /**
     * attr must not be null, since size() is called on it; an empty map skips e, a behavior of 0
     * or below is sent as 1 (e.g. -3 becomes 1), and a userId of 0 or below is not passed to c.
     */
    public AnalyticsEvent(String eventId, Map<String, Object> attr, long userId, int behavior) {
        d(eventId);
        g(System.currentTimeMillis());
        if (attr.size() > 0) {
            e(toThriftParams(attr));
        }
        b(behavior <= 0 ? 1 : behavior);
        if (userId > 0) {
            c(userId);
        }
    }

    public final HashMap<String, bh> toThriftParams(Map<String, Object> params) {
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        HashMap<String, bh> hashMap = new HashMap<>();
        // i counts only entries that pass the k() check, so skipped entries do not use up the ten
        // slots; which ten survive depends on the caller's map iteration order.
        int i = 0;

        // 最多保留10个属性
        while (it.hasNext() && i < 10) {
            Map.Entry<String, Object> entry = it.next();
            bh mapValue = new bh();
            Object value = entry.getValue();

            if (value instanceof String) {
                mapValue.q((String) value);
            } else if (value instanceof Long) {
                mapValue.p((Long) value);
            } else if (value instanceof Integer) {
                mapValue.p(((Integer) value).longValue());
            } else if (value instanceof Float) {
                mapValue.p(((Float) value).longValue());
            } else if (value instanceof Double) {
                mapValue.p(((Double) value).longValue());
            }
            if (mapValue.k()) {
                hashMap.put(entry.getKey(), mapValue);
                i++;
            }
        }
        return hashMap;
    }

    @Override
    public void onResult(bn imprintProperty, String key) {
        // The search runs only when W() is positive and stops at the first bc whose k() equals
        // key, so among duplicates the earliest wins; key must not be null.
        bc baseProperty = null;
        if (imprintProperty.W() > 0) {
            for (bc property : imprintProperty.X()) {
                if (key.equals(property.k())) {
                    baseProperty = property;
                    break;
                }
            }
        }
        if (baseProperty == null) {
            baseProperty = new bc();
            baseProperty.d(key);
            imprintProperty.G(baseProperty);
        }
        baseProperty.f(this);
    }

    public static ThriftRequest createRequest(String eventId, String accountId, Map<String, Object> attributes) {
        ThriftRequest request = new ThriftRequest();
        request.attributes = attributes;
        return request;
    }

    public static String buildKey(String prefix, String appId, Map<String, Object> params) {
        return prefix + appId;
    }
}
