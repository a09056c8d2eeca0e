package unnamed;

/**
 * Posted by AppEventPublisher when the organisation's info changed.
 */
public class ConnectedEvent {
}
