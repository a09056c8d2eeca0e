package unnamed;

/**
 * Posted when the transfer check of a roll-in sign-up failed.
 */
public class TransferCheckFailedEvent {
}
