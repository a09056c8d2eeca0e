/*
 * Both fields are public, static and non-final, so any code can reassign the host or the debug
 * flag at runtime.
 */
package unnamed;

public class ServerConfig {

    public static String serverHost = "10.237.14.141";

    public static boolean debugMode = false;
}
