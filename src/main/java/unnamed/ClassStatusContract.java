package unnamed;

/**
 * View contract for controlling and querying playback state.
 */
public interface ClassStatusContract extends BaseView {
    long getCurrentTime();
    void pausePlayback();
    void stopPlayback();
    long getDuration();
    void resumePlayback();
    boolean isPlaying();
    boolean isReady();
}
