/*
 * Holds the text "false" and an action name; only the former is final.
 */
package unnamed;

public abstract class PushConstants {
    public final static String FALSE_VALUE = String.valueOf(false);
    public static String uninstallAction = "com.xiaomi.xmsf.push.UNINSTALL";
}
