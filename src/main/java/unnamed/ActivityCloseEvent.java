package unnamed;

/**
 * Posted when a flow is finished, so the screens opened for it close.
 */
public class ActivityCloseEvent {
}
