/*
 * Reads an Android system property by looking up the hidden android.os.SystemProperties class and
 * invoking its static get(String, String) through reflection.
 */
package unnamed;

public class SystemPropertiesHelper {
    public static Class getSystemPropertiesClass() throws ClassNotFoundException {
        return Class.forName("android.os.SystemProperties");
    }
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clazz = getSystemPropertiesClass();
            Class[] paramTypes = { String.class, String.class };
            return (String) (clazz.getMethod("get", paramTypes).invoke(null, key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
