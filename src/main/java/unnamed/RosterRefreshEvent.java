package unnamed;

/**
 * Asks the student detail to reload when it is shown again.
 */
public class RosterRefreshEvent {
}
