/*
 * Static pass-through returning the version code held by SystemProperties.
 */
package unnamed;

public class VersionProvider {
    public static int getVersionCode() {
        return SystemProperties.getVersionCode();
    }
}
