package unnamed;

/**
 * Posted to close the transfer sign-up screen.
 */
public class TransferCloseEvent {
}
