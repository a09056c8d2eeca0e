package unnamed;

/**
 * Posted after the students of a class circle were synchronised; lists reload.
 */
public class StudentSyncEvent {
}
