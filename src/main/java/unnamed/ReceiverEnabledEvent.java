package unnamed;

/**
 * Posted by GroupSmsManager when the chosen receivers changed, so the receiver screen updates its
 * state.
 */
public class ReceiverEnabledEvent {
}
