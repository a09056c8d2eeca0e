/*
 * Contract for a lesson cache map keyed by Long, with a hasLesson lookup and a settable loaded
 * flag.
 */
package unnamed;

import java.util.Map;

public interface LessonCacheStore {
    boolean hasLesson(Long l);

    boolean isLoaded();

    Map<Long, Map<String, Object>> getLessonCache();

    void setLoaded(boolean z);
}
