/*
 * Turns incoming config lists into (id, value) pairs and saves them in a ConfigStore, keeping a
 * stored version per key in its preferences. syncConfigs applies an update entry only when its
 * version is higher than the stored one, and it writes the new version before saving that entry's
 * pairs.
 */
package unnamed;

import android.util.Pair;

import com.xiaomi.xmpush.thrift.ag;
import com.xiaomi.xmpush.thrift.ah;
import com.xiaomi.xmpush.thrift.h;
import com.xiaomi.xmpush.thrift.i;
import com.xiaomi.xmpush.thrift.q;
import com.xiaomi.xmpush.thrift.s;

import java.util.ArrayList;
import java.util.List;

public class OcConfigUtils {
    public static List<Pair<Integer, Object>> buildConfigPairs(List<s> list, boolean checkCleared) {
        // A null or empty list yields null, not an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<Pair<Integer, Object>> arrayList = new ArrayList();
        for (s item : list) {
            int configId = item.c();
            i valueType = i.a(item.j());
            // Items whose i.a lookup returns null are dropped.
            if (valueType == null) {
                continue;
            } else if (!checkCleared || !item.c) {
                Pair pair = null;
                switch (valueType) {
                    case INT:
                        pair = new Pair(Integer.valueOf(configId), Integer.valueOf(item.q()));
                        break;
                    case LONG:
                        pair = new Pair(Integer.valueOf(configId), Long.valueOf(item.u()));
                        break;
                    case STRING:
                        pair = new Pair(Integer.valueOf(configId), item.w());
                        break;
                    case BOOLEAN:
                        pair = new Pair(Integer.valueOf(configId), Boolean.valueOf(item.y()));
                        break;
                }
                arrayList.add(pair);
            } else {
                arrayList.add(new Pair(Integer.valueOf(configId), null));

            }
        }
        return arrayList;
    }

    public static String configKey(h key) {
        return "oc_version_" + key.a();
    }

    public static int getConfigInt(ConfigStore configStore, h key) {
        String configKey = configKey(key);
        switch (key) {
            case MISC_CONFIG:
                // MISC_CONFIG starts at version 1 and every other key at 0, so with nothing stored
                // an incoming version 1 is skipped for MISC_CONFIG but applied for other keys.
                return configStore.preferences.getInt(configKey, 1);
            default:
                return configStore.preferences.getInt(configKey, 0);
        }
    }

    public static void setConfigInt(ConfigStore configStore, h key, int i) {
        // commit writes synchronously, so the new version is stored before syncConfigs saves the
        // pairs.
        configStore.preferences.edit().putInt(configKey(key), i).commit();
    }

    public static void applyConfigList(ConfigStore configStore, ag configList) {
        configStore.saveConfigPairs(buildConfigPairs(configList.c(), true));
    }

    public static void syncConfigs(ConfigStore configStore, ah configUpdate) {
        for (q item : configUpdate.c()) {
            // Example: stored 3 and incoming 5 stores 5 and saves the pairs; incoming 3 or lower
            // changes nothing.
            if (item.c() > getConfigInt(configStore, item.j())) {
                setConfigInt(configStore, item.j(), item.c());
                configStore.savePairs(buildConfigPairs(item.b_3, false));
            }
        }
    }
}
