/*
 * A callback that receives a list of f values together with a topic string and an alias string.
 */
package unnamed;

import java.util.List;

public interface PushCallback {
    void onReceive(List<com.xiaomi.xmpush.thrift.f> msgList, String topic, String alias);
}
