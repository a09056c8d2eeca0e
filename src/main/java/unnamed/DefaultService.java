/*
 * Declares seven calls that each take a ReportContext first. In DefaultServiceImpl, calls with a
 * missing context are dropped, and loadWithResultCallback never calls its callback.
 */
package unnamed;

/**
 * The account module's entry points reached through ServiceLocator (registered by SdkInitializer
 * as DefaultServiceImpl). Named as the callers call them.
 */
public interface DefaultService {

    void startSession(ReportContext context);

    void stopSession(ReportContext context);

    void recordRange(ReportContext context, long exposureDuration, long visibleDuration, long readyAt);

    void recordCount(ReportContext context, long flushThreshold, long replaceThreshold);

    void searchComments(ReportContext context, String keyword);

    void updateCommentScore(ReportContext context, long id, long score, long lessonId);

    void loadWithResultCallback(ReportContext context, TaskListener.StatusCallback callback);
}
