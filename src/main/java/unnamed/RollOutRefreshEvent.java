package unnamed;

/**
 * Posted after a transfer changed a student's orders; the roll-out lists reload on resume.
 */
public class RollOutRefreshEvent {
}
