package unnamed;

import java.util.List;

/**
 * Posted after a batch sign-in of a course's lessons. The course id is carried in timestamp,
 * the name its readers use.
 */
public class ClassRefreshEvent {
    public long timestamp;
    public List<Long> lessonIds;

    public ClassRefreshEvent(long courseId, List<Long> lessonIds) {
        this.timestamp = courseId;
        this.lessonIds = lessonIds;
    }
}
