package unnamed;

/**
 * Posted to close the transfer flow's screens.
 */
public class ExitEvent {
}
