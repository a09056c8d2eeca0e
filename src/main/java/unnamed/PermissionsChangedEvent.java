package unnamed;

/**
 * Posted when the signed-in account's permissions changed.
 */
public class PermissionsChangedEvent {
}
