/*
 * Calls the video player screen makes on its presenter, on top of PresenterLifecycle: playback
 * start, consent to mobile data, and starting or cancelling a save.
 */
package unnamed;

public interface VideoPlayerContract extends PresenterLifecycle {
    /** Saves the video into the gallery. */
    void saveVideo();

    /** The user continues on mobile data. */
    void continueOnMobileData();

    /** Cancels saving the video. */
    void cancelSave();

    /**
     * Starts playback: the play type, the video URL or path, the cover and the size in bytes.
     */
    void startPlayback(int type, String videoUrl, String coverUrl, long videoSize);

}
