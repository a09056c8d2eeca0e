/*
 * Callers control playback through seeking, play-when-ready and release, and they query state,
 * position and duration. Objects that implement PlayerListener can be registered through
 * addListener to receive loading, parameter, discontinuity, error, seek, state, timeline and track
 * callbacks.
 */
package unnamed;

/**
 * A media player interface defining basic playback controls and listener registration.
 */
public interface Player {

    /** Receives player events. */
    interface PlayerListener {
        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onPositionDiscontinuity(int reason);

        void onPlayerError(ExoPlaybackException error);

        void onSeekProcessed();

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
    }

    /** A {@link PlayerListener} with empty implementations of some of its callbacks. */
    abstract class DefaultPlayerListener implements PlayerListener {
        /**
         * Four of the listener's eight callbacks are left empty here. Subclasses must still
         * implement onPositionDiscontinuity, onPlayerError, onPlayerStateChanged and
         * onTracksChanged.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

    }

    void addListener(PlayerListener listener);

    int getPlaybackState();

    /**
     * Unlike seekTo, this call also names the window index that the position applies to.
     */
    void seekToWindow(int index, long positionMs);

    int getRepeatMode();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMs);

    void setPlayWhenReady(boolean playWhenReady);

    void release();

}
