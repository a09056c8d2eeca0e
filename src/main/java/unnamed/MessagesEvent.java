package unnamed;

/**
 * Posted by IMService when stored chat messages changed.
 */
public class MessagesEvent {
}
