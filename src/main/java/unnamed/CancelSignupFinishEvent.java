package unnamed;

/**
 * Posted when an order's cancel flow has finished; the order screen closes.
 */
public class CancelSignupFinishEvent {
}
