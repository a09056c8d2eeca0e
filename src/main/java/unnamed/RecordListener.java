/*
 * Host-side callbacks of the voice recorder. A finished recording reports its file path, its
 * length and whether it was canceled; failures arrive as ErrorInfo.
 */
package unnamed;

/**
 * Events of the live-lesson voice recorder ({@code TXWLRecordView}) to its host bar.
 */
public interface RecordListener {

    void onProgress(int duration);

    void onPause();

    void onPackUp();

    void onRecordFinish(String path, int duration, boolean canceled);

    void onError(ErrorInfo error);

    void onReset();
}
