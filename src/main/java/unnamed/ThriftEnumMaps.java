/*
 * Lookup tables that map the ordinals of the enums i and h to small case numbers, 1 to 4 for i and
 * 1 to 2 for h, for use in switch statements. Each array has one slot per enum constant, and any
 * slot not listed stays 0.
 */
package unnamed;

public class ThriftEnumMaps {
    public static final int[] $SwitchMap$com$xiaomi$xmpush$thrift$i = new int[com.xiaomi.xmpush.thrift.i.values().length];
    public static final int[] $SwitchMap$com$xiaomi$xmpush$thrift$h;

    static {
        try {
            // Each entry is wrapped on its own, so a constant missing from the enum at run time
            // throws a NoSuchFieldError that is swallowed. Its slot stays 0 and the other entries
            // are still filled.
            $SwitchMap$com$xiaomi$xmpush$thrift$i[com.xiaomi.xmpush.thrift.i.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$i[com.xiaomi.xmpush.thrift.i.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$i[com.xiaomi.xmpush.thrift.i.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$i[com.xiaomi.xmpush.thrift.i.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The h table is allocated here, after the i table is complete, inside the same static
        // initialiser.
        $SwitchMap$com$xiaomi$xmpush$thrift$h = new int[com.xiaomi.xmpush.thrift.h.values().length];
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.MISC_CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$xmpush$thrift$h[com.xiaomi.xmpush.thrift.h.PLUGIN_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
