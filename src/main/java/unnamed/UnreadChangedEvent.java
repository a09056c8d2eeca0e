package unnamed;

/**
 * Posted when the IM unread count changed.
 */
public class UnreadChangedEvent {
}
