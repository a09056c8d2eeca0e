/*
 * Single-method callback; the flag is passed on exactly as the player gives it.
 */
package unnamed;

/**
 * Told by TXVideoPlayerView when its video is ready to play; isPlaying says whether playback was
 * requested.
 */
public interface OnPreparedListener {
    void onPrepared(boolean isPlaying);
}
