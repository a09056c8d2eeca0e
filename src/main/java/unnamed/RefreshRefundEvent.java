package unnamed;

/**
 * Posted after a cancelled order was deleted; order lists reload.
 */
public class RefreshRefundEvent {
}
