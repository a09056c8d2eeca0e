/*
 * Declares callbacks for the stages of a ReportContext: start, progress with a duration, pause,
 * resume, stop, error and completion; each takes the context it concerns.
 */
package unnamed;

/**
 * The marketing module's entry points, reached through ServiceLocator (wrapped in
 * MarketingBusProxy).
 */
public interface MarketingBus {

    void onStart(ReportContext context);

    void onProgress(ReportContext context, long duration);

    void onPause(ReportContext context);

    void onResume(ReportContext context);

    void onStop(ReportContext context);

    void onError(ReportContext context);

    void onComplete(ReportContext context);
}
