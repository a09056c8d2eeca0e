package unnamed;

/**
 * Mutable int box, e.g. to change a counter from inside a lambda or inner class.
 */
public class LiveStudentCountEvent {

    public int value;
}
