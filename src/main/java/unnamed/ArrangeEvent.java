/*
 * Plain event object whose fromSource is filled by the poster and read by listeners.
 */
package unnamed;

/**
 * Posted after lessons were arranged or a course saved; fromSource tells listeners which screen
 * started it (-1 and -2 are the schedule screens).
 */
public class ArrangeEvent {
    public int fromSource;
}
