/*
 * Plain event holder; value defaults to 0 until the poster sets it.
 */
package unnamed;

/**
 * Event posted when an enrolment has been charged: value is its purchase id. Enrolment screens
 * reload (or close) on it.
 */
public class EnrollChargedEvent {
    public long value;
}
