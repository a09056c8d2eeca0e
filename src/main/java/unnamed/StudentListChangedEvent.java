package unnamed;

/**
 * Tells the student list that its data changed and should be reloaded when shown again.
 */
public class StudentListChangedEvent {
}
