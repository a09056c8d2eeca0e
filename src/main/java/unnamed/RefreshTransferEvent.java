package unnamed;

/**
 * Posted after a transfer order changed; order lists reload.
 */
public class RefreshTransferEvent {
}
