/*
 * Callback for audio playback: status changes, position against duration, and a number of seconds
 * to display.
 */
package unnamed;

/**
 * Told by {@link MediaPlayerManager} how the audio it plays goes on.
 */
public interface PlaybackProgressListener {

    /** 0 stopped, 1 playing, 2-4 loading states, 5 played to the end */
    void onStatusChanged(int status);

    void onProgress(int position, int duration);

    void onShowTime(int seconds);
}
