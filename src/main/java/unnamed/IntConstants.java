/*
 * Shared integer constants; only LESSON has a descriptive name.
 */
package unnamed;

public class IntConstants {
    public static final int LESSON = 2;

    public static final int VARIABLE_3 = 3;

    public static final int VARIABLE_4 = 4;

    public static final int VARIABLE_7 = 7;
}
