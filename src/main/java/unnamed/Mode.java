/*
 * Defines two int constants, ON as 0 and OFF as 1.
 */
package unnamed;

public class Mode {

    public static final int ON;
    public static final int OFF;

    static {
        ON = 0;
        OFF = 1;
    }

}
