/*
 * A plain event object whose untyped value stays null until set.
 */
package unnamed;

/**
 * Posted after a course was put on or taken off the shelf from search; value is the list that made the change, which skips its own event.
 */
public class CourseShelfChangedEvent {
    public Object value;
}
