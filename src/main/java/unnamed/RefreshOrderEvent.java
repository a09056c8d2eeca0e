package unnamed;

/**
 * Posted after a class was quit or a fee refunded for an order; order lists reload.
 */
public class RefreshOrderEvent {
}
