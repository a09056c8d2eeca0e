/*
 * Plays the prepared source's URI through android.media.MediaPlayer rather than ExoPlayer's own
 * renderers, turning MediaPlayer callbacks into ExoPlayer's four playback states and listener
 * calls; a seek asked for before preparation is held in pendingSeekMs and applied in onPrepared.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer 2.x before 2.19 is not served). It plays the
 * prepared media source's URI through android.media.MediaPlayer on the given TextureView and reports
 * ExoPlayer's playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
public class SimpleExoPlayer implements Player {

    /** Video events, as SimpleExoPlayer.VideoListener. */
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    public final Context context;
    public final CopyOnWriteArraySet<PlayerListener> listeners = new CopyOnWriteArraySet<>();
    public VideoListener videoListener;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public boolean playWhenReady;
    /** The MediaPlayer has finished preparing, so position, duration, start and seek are valid. */
    public boolean prepared;
    public int playbackState = 1;
    public int bufferedPercentage;
    public long pendingSeekMs = -1;

    public SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void setVideoTextureView(TextureView textureView) {
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setSurface(Surface newSurface) {
        if (surface != null) {
            // Any previous surface is released here, even one the caller passed in; ExoPlayer
            // releases only the surfaces it created itself.
            surface.release();
        }
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        releasePlayer();
        prepared = false;
        bufferedPercentage = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs >= 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    mp.start();
                }
                setPlaybackState(3);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercentage = percent;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlaybackState(2);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlaybackState(3);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                    videoListener.onRenderedFirstFrame();
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoListener != null) {
                    // Rotation is always 0 and the pixel ratio always 1 here, whereas ExoPlayer
                    // reports the decoded format's values.
                    videoListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaybackState(4);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ExoPlaybackException error = new ExoPlaybackException("MediaPlayer error " + what + ", " + extra);
                for (PlayerListener listener : listeners) {
                    listener.onPlayerError(error);
                }
                prepared = false;
                setPlaybackState(1);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.uri);
            setPlaybackState(2);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException(e);
            for (PlayerListener listener : listeners) {
                listener.onPlayerError(error);
            }
            setPlaybackState(1);
        }
    }

    public void setPlaybackState(int state) {
        playbackState = state;
        for (PlayerListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                if (playbackState == 4) {
                    // Playing again after the end: ready once more.
                    setPlaybackState(3);
                    return;
                }
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            for (PlayerListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getCurrentWindowIndex() {
        // A single URI source has one window.
        return 0;
    }

    @Override
    public void seekToWindow(int index, long positionMs) {
        // The window index is ignored here, while ExoPlayer seeks within the given window.
        seekTo(positionMs);
    }

    @Override
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            for (PlayerListener listener : listeners) {
                // Fired as soon as MediaPlayer is asked to seek, whereas ExoPlayer fires it after
                // the seek has been handled.
                listener.onSeekProcessed();
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public int getRepeatMode() {
        // Always 0, ExoPlayer's REPEAT_MODE_OFF, whereas ExoPlayer returns whichever mode was set.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (!prepared || pendingSeekMs >= 0) {
            return pendingSeekMs >= 0 ? pendingSeekMs : 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (!prepared) {
            // ExoPlayer gives C.TIME_UNSET for an unknown duration, not -1.
            return -1;
        }
        return mediaPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void release() {
        releasePlayer();
        setSurface(null);
        playbackState = 1;
    }
}
