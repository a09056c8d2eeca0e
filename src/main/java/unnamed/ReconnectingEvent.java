package unnamed;

/**
 * Posted by AppEventPublisher when the current campus changed.
 */
public class ReconnectingEvent {
}
