/*
 * Event object whose only content is a raw long timestamp, set and read directly by sender and
 * receiver.
 */
package unnamed;

public class NewerMessagesEvent {
    /**
     * Holds a single timestamp value.
     */
    public long timestamp;
}
