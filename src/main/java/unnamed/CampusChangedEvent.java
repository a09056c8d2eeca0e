package unnamed;

/**
 * Posted when the signed-in account's campus info changed.
 */
public class CampusChangedEvent {
}
