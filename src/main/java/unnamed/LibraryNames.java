/*
 * Exposes one static string, set when the class loads, through a synchronized getter.
 */
package unnamed;

import java.util.HashSet;

/**
 * library names
 */
public final class LibraryNames {

    public static String libraries;

    static {
        new HashSet<>();
        libraries = "goog.exo.core";
    }

    public static synchronized String getName() {
        return libraries;
    }
}
