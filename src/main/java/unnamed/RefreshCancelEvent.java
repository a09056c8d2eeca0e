package unnamed;

/**
 * Posted after an enrolment order was cancelled; order lists reload.
 */
public class RefreshCancelEvent {
}
