package unnamed;

/**
 * Posted when the transfer flow has finished; its screens close.
 */
public class FinishEvent {
}
