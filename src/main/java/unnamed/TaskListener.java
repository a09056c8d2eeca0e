/*
 * Callbacks for a reported file task. Every method receives the task's ReportContext, and onResult
 * gives the implementer a StatusCallback for reporting success and a save_way value back.
 */
package unnamed;

public interface TaskListener {

    void onStart(ReportContext reportContext);

    void onError(ReportContext reportContext, String url );

    void onProgressTotal(ReportContext reportContext, long totalSize, long downloaded, long per);

    void onProgress(ReportContext reportContext, long fileSize, long downloaded);

    void onFinished(ReportContext reportContext, long fileSize, String filePath, String fileName, String fileType);

    void onCancel(ReportContext reportContext);

    void onResult(ReportContext reportContext, StatusCallback callback);

    interface StatusCallback {
        void onStatus(boolean success, int save_way);
    }
}
