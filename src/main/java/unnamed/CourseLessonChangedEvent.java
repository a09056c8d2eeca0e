package unnamed;

/**
 * Plain mutable holder for one timestamp, with no validation.
 */
public class CourseLessonChangedEvent {
    public long timestamp;
}
