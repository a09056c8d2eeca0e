package unnamed;

/**
 * Posted after an order's student changed; order lists reload.
 */
public class RefreshStudentEvent {
}
