/*
 * Event object carrying the id of the paid purchase.
 */
package unnamed;

/**
 * Posted after an enrolment was paid.
 */
public class EnrollSuccessEvent {
    public long purchaseId;
}
