/*
 * Event object with one flag telling receivers whether to close.
 */
package unnamed;

/**
 * Posted after a student's enrolment changed; shouldClose tells screens of the old enrolment to close.
 */
public class EnrollUpdateEvent {
    public boolean shouldClose;
}
