/*
 * Callers should read filePath and duration only when result.isSuccess() is true, because failed
 * results carry an error code instead of a file.
 */
package unnamed;

/**
 * Listener of TXRecorderView: onStart when the record button is pressed, onResult with code 0,
 * the mp3 file path and its length in seconds when a recording finished, or with an error code
 * and message otherwise.
 */
public interface RecordResultListener {

    void onStart();

    void onResult(RequestResult result, String filePath, int duration);
}
