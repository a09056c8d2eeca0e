/*
 * Callback for player state changes and current-versus-total progress updates.
 */
package unnamed;

public interface AudioPlayerListener {
    void onStateChanged(int state);

    void onProgress(int current, int total);
}
