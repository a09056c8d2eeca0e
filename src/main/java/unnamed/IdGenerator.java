/*
 * Hands out negative ids that fall strictly with each call. Every public method goes through the
 * synchronized nextId, which keeps the last id given in a static field. The campus context is
 * never read.
 */
package unnamed;

/**
 * Ids for things kept only on this device (drafts, users the server sent without an id). They are
 * negative, so they never clash with the positive ids the server hands out, and are taken from the
 * clock so ids stored before a restart stay unique.
 */
public final class IdGenerator {

    private static long lastId;

    private IdGenerator() {
    }

    public static synchronized long nextId(CampusContext campusContext) {
        // Scaled by 1000, so each millisecond owns a block of ids: at 1,700 ms this is -1,700,000.
        long id = -System.currentTimeMillis() * 1000;
        // When the time is the same or the clock moved back, the id is one below the last, so a
        // second call at 1,700 ms gets -1,700,001.
        if (id >= lastId) {
            id = lastId - 1;
        }
        lastId = id;
        return id;
    }

    public static long generate(CampusContext campusContext) {
        return nextId(campusContext);
    }

    public static long generateId(CampusContext campusContext) {
        return nextId(campusContext);
    }

    public static long nextUserId(CampusContext campusContext) {
        return nextId(campusContext);
    }
}
