/*
 * Only a public courseId field; the poster sets it after construction.
 */
package unnamed;

/**
 * Posted after a course's status changed (for example after it was finished); listeners for that course reload.
 */
public class ClassStatusEvent {
    public long courseId;
}
