/*
 * Holds VERSION 6, set in a static block, so callers read it at runtime instead of inlining it.
 */
package unnamed;

public class VersionConstants {
    public static final int VERSION;

    static {
        VERSION = 6;
    }

    public VersionConstants() {
    }
}
