package unnamed;

/**
 * Posted by AppEventPublisher when the signed-in account's info (name, avatar) changed.
 */
public class DisconnectedEvent {
}
