package unnamed;

/**
 * Closes the third-party (virtual number) dialing screen.
 */
public class CloseThirdDialEvent {
}
