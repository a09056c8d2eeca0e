/*
 * Contract for controlling media playback: start, pause, resume, reset and close, position and
 * seeking, state and buffering queries, seek and pause capabilities, and muting.
 */
package unnamed;

public interface MediaPlayerControl {
    void start();

    void pause();

    void reset();

    void resume();

    void close();

    long getDuration();

    int getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    boolean isPrepared();

    boolean isBuffering();

    boolean isLooping();

    boolean isCompleted();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean isMuted();

    void toggleMute();
}
