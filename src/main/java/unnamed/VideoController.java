/*
 * Two-way link to a TXVideoPlayerView: setVideoPlayer attaches the player, the set methods mirror
 * the player's state, and reset and release clear or free the controller.
 */
package unnamed;

import com.baijiahulian.tianxiao.views.video.TXVideoPlayerView;

/**
 * The controls shown over a {@link TXVideoPlayerView}: the player hands it its state, duration and
 * sound state, and the controller drives the player back through {@link MediaPlayerControl}.
 */
public interface VideoController {
    void setVideoPlayer(TXVideoPlayerView player);

    void setSoundStatus(boolean soundOn);

    void setPlaybackState(int state);

    void setDuration(long duration);

    void setEnabled(boolean enabled);

    void reset();

    void release();
}
