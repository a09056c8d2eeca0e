/*
 * Maps each ordinal of a push binding-state enum to 1, 2 or 3 for unbind, binding and binded,
 * filled at class load; other or missing constants stay 0.
 */
package unnamed;

public class PushStateMap {
    public static final int[] $SwitchMap$com$xiaomi$push$service$ap$c = new int[com.xiaomi.push.service.ap.c.values().length];

    static {
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c[com.xiaomi.push.service.ap.c.unbind.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c[com.xiaomi.push.service.ap.c.binding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c[com.xiaomi.push.service.ap.c.binded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
