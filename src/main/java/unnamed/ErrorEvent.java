package unnamed;

/**
 * Posted by AppEventPublisher when the account's permissions changed.
 */
public class ErrorEvent {
}
