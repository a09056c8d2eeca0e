package unnamed;

/**
 * Posted after a student quit a class; the student's course detail closes.
 */
public class QuitClassEvent {
}
