/*
 * A FrameLayout that inflates a player layout, plays a video URL through a SimpleExoPlayer drawn
 * onto a TXTextureView and, when enabled, stacks a controller view on top. The constructor reads
 * the attributes, then initViews creates the listener, player, audio hooks and network
 * registration in that order. The play methods store videoUrl and cacheEnabled and call prepare,
 * which builds the media source, optionally through one on-disk cache shared by all instances.
 * PlayerListener turns player callbacks into setState codes, which the MediaPlayerControl queries
 * compare against and which setState forwards to the controller. release undoes the audio,
 * observer, player and network registrations.
 */
package com.baijiahulian.tianxiao.views.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;

import java.io.File;

import unnamed.AdaptiveTrackSelection;
import unnamed.Util;
import unnamed.DefaultAllocator;
import unnamed.DefaultLoadControl;
import unnamed.CacheDataSourceFactory;
import unnamed.CacheManager;
import unnamed.DataSource;
import unnamed.SimpleCache;
import unnamed.DefaultExtractorsFactory;
import unnamed.LogUtils;
import unnamed.MediaPlayerControl;
import unnamed.OnPreparedListener;
import unnamed.ExoPlaybackException;
import unnamed.Player;
import unnamed.ExoPlayerFactory;
import unnamed.DefaultRenderersFactory;
import unnamed.LeastRecentlyUsedCacheEvictor;
import unnamed.DefaultBandwidthMeter;
import unnamed.ToastUtil;
import unnamed.TimeFormatter;
import unnamed.TrackGroupArray;
import unnamed.TrackSelectionArray;
import unnamed.DefaultTrackSelector;
import unnamed.ExtractorMediaSource;
import unnamed.DefaultDataSourceFactory;
import unnamed.VideoController;
import unnamed.SimpleExoPlayer;

/**
 * desc:
 * - 视频播放器，内置controller
 */

public class TXVideoPlayerView extends FrameLayout implements MediaPlayerControl, TXNetworkChangeManager.NetworkStatusListener {
    public static final String TAG = "TXVideoPlayer";
    /**
     * Byte limit for the shared LRU cache: 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Static, so every instance that plays with caching reuses one cache; it is created lazily in
     * prepare and its directory is fixed by the first call that finds one.
     */
    private static SimpleCache sharedCache;
    public TXTextureView textureView;
    public SimpleExoPlayer player;
    public TextView durationView;
    public VideoController controller;
    /**
     * Integer playback code written only through setState; each query method below is true for one
     * code.
     */
    public int state = 0;
    public boolean showController = true;
    public boolean showDurationMark = false;
    public PlayerListener playerListener;
    public View coverLayout;
    public CommonImageView coverImage;

    /**
     * Captured by savePlayback and applied by resumePlayback.
     */
    public boolean resumeWhenReady;
    /**
     * Starts as live stream, but prepare always switches it to PLAYBACK_STORED.
     */
    public int playbackType = PLAYBACK_LIVE_STREAM;
    public OnPreparedListener preparedListener;
    public String videoUrl;
    public boolean cacheEnabled;
    public FunctionClickListener functionClickListener;

    public AudioManager audioManager;
    public VolumeObserver volumeObserver;
    /**
     * Volume restored when toggleMute turns sound back on; also the initial volume read in
     * initAudio.
     */
    public int savedVolume;
    public boolean soundOn = true;

    /**
     * -1 means no position saved, and resumePlayback then does nothing; savePlayback and
     * onPlayerError fill it in.
     */
    public int savedPosition = -1;

    public TXVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read before initViews because initViews uses showController and showDurationMark to
        // decide what to build and show.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TXVideoPlayerView);
        if (ta != null) {
            showController = ta.getBoolean(R.styleable.TXVideoPlayerView_showController, true);
            showDurationMark = ta.getBoolean(R.styleable.TXVideoPlayerView_showDurationMark, false);
            ta.recycle();
        }

        initViews();
    }

    /**
     * Order matters: playerListener must exist before initPlayer attaches it, textureView must be
     * found before initPlayer renders to it, and the controller is added before initAudio so its
     * sound icon gets the first volume reading.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_video_player, this);
        playerListener = new PlayerListener();
        // The frame takes focus only when none of its children wants it, so controller buttons get
        // key focus first.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        textureView = this.findViewById(R.id.texture);

        durationView = findViewById(R.id.tv_video_duration);
        if (showDurationMark) {
            durationView.setVisibility(VISIBLE);
        } else {
            durationView.setVisibility(GONE);
        }

        coverLayout = findViewById(R.id.fl_cover);
        coverImage = findViewById(R.id.iv_cover);

        if (isShowController()) {
            setupController();
        }
        initPlayer();
        initAudio();
        TXNetworkChangeManager.getInstance().addListener(this);
    }

    /**
     * The null check makes repeat calls no-ops, so the observer is registered once per
     * audioManager. Audio focus is requested with a null listener, so focus loss produces no
     * callback here.
     */
    public final void initAudio() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            savedVolume = getVolume();
            if (controller != null) {
                controller.setSoundStatus(savedVolume != 0);
            }

            // register volume change
            volumeObserver = new VolumeObserver(new Handler());
            // Observing all of Settings.System with descendants means onChange fires for any
            // system setting change; VolumeObserver simply re-reads the music volume each time.
            getContext().getApplicationContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, volumeObserver);
        }
    }

    /**
     * Replaces any existing controller view, then adds the new one last at MATCH_PARENT, so it
     * covers and is drawn over the inflated layout.
     */
    public final void setupController() {
        TXVideoPlayerControllerView controllerView = new TXVideoPlayerControllerView(getContext());
        if (controller != null) {
            removeView((View) controller);
        }

        controller = controllerView;
        controller.setVideoPlayer(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView((View) controller, params);
    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter. By
     * DefaultLoadControl's parameter order, it keeps between 15 s and 60 s buffered and needs 2.5
     * s to start or to restart after a rebuffer, using 64 KiB allocator segments.
     */
    public final void initPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 通过LoadControl的接口方法，控制、管理MediaPlayer的缓冲。
        // DefaultLoadControl 实现了LoadControl接口，其作用就是管理何时加载更多的媒体资源，再加缓存，以及什么时候开始重新缓存的功能。
        DefaultLoadControl playerLoadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 65536),
                15000,
                60000,
                2500L,
                2500L);

        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(getContext()),
                trackSelector,
                playerLoadControl);

        // One listener object receives both video size events and playback state events.
        player.setVideoTextureView(textureView);
        player.setVideoListener(playerListener);
        player.addListener(playerListener);
    }

    /* ---------- MediaPlayerControl start ----------- */

    @Override
    public boolean canPause() {
        // Each query compares state to one code; the PlayerListener and the control methods set 0,
        // 3, 4, 5, 6, 7 and -1.
        return state == 1;
    }

    @Override
    public boolean canSeekBackward() {
        return state == 2;
    }

    @Override
    public boolean canSeekForward() {
        return state == 0;
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds narrowed to int; this stays exact up to 2,147,483,647 ms, about 24.8 days.
        return (int) player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Uses the device's music stream; must not be called after release, which nulls audioManager.
     */
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getPlaybackType() {
        return playbackType;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean isBuffering() {
        return state == 4;
    }

    @Override
    public boolean isCompleted() {
        return state == 3;
    }

    @Override
    public boolean isLooping() {
        // True only when state is -1, which onPlayerError sets.
        return state == -1;
    }

    @Override
    public boolean isMuted() {
        // True when state is 7, which is set when the player reports playbackState 4.
        return state == 7;
    }

    @Override
    public boolean isPlaying() {
        // State 5 is set only when the player is ready and playWhenReady is true.
        return state == 5;
    }

    @Override
    public boolean isPrepared() {
        // State 6 is set by pause.
        return state == 6;
    }

    @Override
    public void pause() {
        // The state is set before the player is told to stop.
        setState(6);
        player.setPlayWhenReady(false);
    }

    @Override
    public void reset() {
        // After an error (state -1) the source is rebuilt from videoUrl and played; otherwise
        // playback restarts from 0 in the current window.
        if (isLooping()) {
            prepare(true);
        } else {
            player.seekToWindow(player.getCurrentWindowIndex(), 0);
            player.setPlayWhenReady(true);
            setState(3);
        }
    }

    @Override
    public void seekTo(long msec) {
        // Clamps seeks at or past the end to 100 ms before it: with duration 60000, both 60000 and
        // 70000 become 59900, while 30000 is kept.
        long position = msec >= player.getDuration() ? player.getDuration() - 100 : msec;
        player.seekToWindow(player.getCurrentWindowIndex(), position);
    }

    @Override
    public void start() {
        setState(3);
        player.setPlayWhenReady(true);
    }

    @Override
    public void toggleMute() {
        // Muting stores the current volume before zeroing the system music stream, so unmuting
        // restores it: at volume 7 the first toggle saves 7 and sets 0, the next sets 7 again.
        if (soundOn) {
            soundOn = false;
            savedVolume = getVolume();
            setVolume(0);
        } else {
            soundOn = true;
            setVolume(savedVolume);
        }

        if (controller != null) {
            controller.setSoundStatus(soundOn);
        }
    }

    /* ---------- MediaPlayerControl end ----------- */

    public void setControllerEnabled(boolean enabled) {
        if (controller != null) {
            controller.setEnabled(enabled);
        }
    }

    public boolean isShowController() {
        return showController;
    }


    public void savePlayback() {
        // Records whether the player was set to play and where it was, then pauses; resumePlayback
        // reverses this.
        resumeWhenReady = player.getPlayWhenReady();
        savedPosition = (int) player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    public void resumePlayback() {
        // savedPosition is not cleared here, so each later call seeks back to the same saved
        // point.
        if (player == null || savedPosition == -1) {
            return;
        }
        // When state is 7 (set when playback ended), playback restarts from 0 and the controller
        // is reset instead of returning to the saved position.
        if (isMuted()) {
            player.seekTo(0);
            if (controller != null) {
                controller.reset();
            }
        } else {
            player.seekToWindow(player.getCurrentWindowIndex(), savedPosition);
        }
        player.setPlayWhenReady(resumeWhenReady);
    }

    public void seekAndPlay(int msec, boolean playWhenReady) {
        player.seekToWindow(player.getCurrentWindowIndex(), msec);
        player.setPlayWhenReady(playWhenReady);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * 播放网络视频
     *
     * @param url player url
     */
    public void playUrl(String url) {
        // An empty or null URL is ignored and the current video is left as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        videoUrl = url;
        cacheEnabled = false;
        prepare(true);
    }

    /**
     * 播放网络视频
     *
     * @param url      player url
     * @param autoPlay 是否自动播放
     */
    public void playUrlWithFlag(String url, boolean autoPlay) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        videoUrl = url;
        cacheEnabled = false;
        // Same as playUrl but lets the caller choose whether playback starts once ready.
        prepare(autoPlay);
    }

    /**
     * 播放网络视频，并使用缓存功能
     *
     * @param url player url
     */
    public void playCachedVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        videoUrl = url;
        // Same as playUrl but routes reads through the shared disk cache.
        cacheEnabled = true;
        prepare(true);
    }

    /**
     * Needs videoUrl set by one of the play methods; cacheEnabled chooses the data source chain.
     */
    public final void prepare(boolean playWhenReady) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        setPlaybackType(PLAYBACK_STORED);
        // Plain network/file source, with a user agent built from TAG.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), TAG));
        if (cacheEnabled) {
            final File cacheDir = CacheManager.getInstance().getCacheDirectory();
            // Without a cache directory the uncached factory is used silently even though caching
            // was asked for.
            if (cacheDir != null) {
                if (sharedCache == null) {
                    LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(CACHE_SIZE);
                    sharedCache = new SimpleCache(cacheDir, cacheEvictor);
                }
                // The cache wraps the plain factory, so data missing from the cache is fetched
                // through it.
                dataSourceFactory = new CacheDataSourceFactory(sharedCache, dataSourceFactory, 2);
            }
        }

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Progressive media source for videoUrl; the null handler and listener mean no media
        // source events are reported.
        ExtractorMediaSource uriMediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        player.prepare(uriMediaSource);
        player.setPlayWhenReady(playWhenReady);
        // State 3 marks that loading has started; the player callbacks then move it on.
        setState(3);
    }

    /**
     * Loads a remote cover image into coverImage; setLocalCover does the same for a file path.
     */
    public void setCover(String image) {
        ImageLoader.displayImage(image, coverImage, getImageOption());
    }

    public void setLocalCover(String image) {
        File file = new File(image);
        ImageLoader.displayImage(file, coverImage, getImageOption());
    }

    private ImageOptions getImageOption() {
        // Decode size is a square of one third of the screen width, for example 1080 px wide gives
        // 360x360; every placeholder is transparent.
        int size = DisplayUtils.getScreenWidthPixels(getContext()) / 3;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.color.tx_transparent);
        builder.setImageOnFail(R.color.tx_transparent);
        builder.setImageOnLoading(R.color.tx_transparent);
        builder.setScaleTypeOnImage(ImageOptions.ScaleType.FIT_CENTER);
        builder.setScaleTypeOnFail(ImageOptions.ScaleType.FIT_CENTER);
        builder.setScaleTypeOnLoading(ImageOptions.ScaleType.FIT_CENTER);
        builder.setImageSize(new ImageOptions.ImageSize(size, size));
        return builder.build();
    }

    /**
     * The cover is also hidden automatically when the first video frame is rendered.
     */
    public void setCoverVisible(boolean visible) {
        if (visible) {
            coverLayout.setVisibility(VISIBLE);
            coverImage.setVisibility(VISIBLE);
        } else {
            coverLayout.setVisibility(GONE);
            coverImage.setVisibility(GONE);
        }
    }

    public void setFunctionClickListener(FunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    /**
     * Both close and resume only forward to functionClickListener (resume calls onBack) and do
     * nothing when no listener is set.
     */
    @Override
    public void close() {
        if (functionClickListener != null) {
            functionClickListener.onClose();
        }
    }

    @Override
    public void resume() {
        if (functionClickListener != null) {
            functionClickListener.onBack();
        }
    }

    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    /**
     * Flag 0 changes the volume without showing the system volume UI; a no-op after release.
     */
    public void setVolume(int volume) {
        if (audioManager == null) {
            return;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Every transition also pushes the current duration, so the controller and the label pick up
     * the duration once the player knows it.
     */
    public void setState(int state) {
        LogUtils.logDebug(TAG, "state : " + state);
        this.state = state;
        long duration = getDuration();

        if (controller != null) {
            controller.setPlaybackState(this.state);
            controller.setDuration(duration);
        }

        // Duration is shown only when positive, so an unknown duration before loading leaves the
        // label unchanged.
        if (showDurationMark && duration > 0) {
            durationView.setText(TimeFormatter.formatDuration(duration));
        }
    }

    /**
     * Clearing controller makes later setState calls skip it. The player object stays referenced
     * after being released.
     */
    public void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }

        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }

        if (volumeObserver != null) {
            getContext().getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        }

        if (player != null) {
            player.release();
        }
        TXNetworkChangeManager.getInstance().removeListener(this);
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus networkStatus) {
        // After an error (state -1), a returning connection rebuilds the source for the same URL
        // and seeks to the position onPlayerError saved.
        if (networkStatus != TXNetworkChangeManager.NetworkStatus.DISCONNECTED && isLooping() && !TextUtils.isEmpty(videoUrl)) {
            prepare(player.getPlayWhenReady());
            if (savedPosition != -1) {
                player.seekTo(savedPosition);
            }
        }
    }

    /**
     * live stream
     */
    public static final int PLAYBACK_LIVE_STREAM = 2;

    /**
     * video on demand
     */
    public static final int PLAYBACK_STORED = 3;

    /**
     * Maps player events to view state: sizes and rotates the texture, hides the cover on the
     * first frame and translates playback states to setState codes.
     */
    public final class PlayerListener extends Player.DefaultPlayerListener implements SimpleExoPlayer.VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogUtils.logDebug(TAG, "onVideoSizeChanged");
            // The texture view is given the video's size so it can size its picture; rotation is
            // applied only when the decoder left some unapplied.
            textureView.setVideoSize(width, height);
            if (unappliedRotationDegrees != 0) {
                textureView.setRotation(unappliedRotationDegrees);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            LogUtils.logDebug(TAG, "onRenderedFirstFrame");
            setCoverVisible(false);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            LogUtils.logDebug(TAG, "onTracksChanged");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogUtils.logDebug(TAG, "onPositionDiscontinuity reason " + reason);
        }

        @Override
        public void onPlayerError(final ExoPlaybackException error) {
            LogUtils.logDebug(TAG, "onPositionDiscontinuity error " + error.toString());
            // Saves the position and sets state -1 so reset and onNetworkStatusChanged can rebuild
            // playback from here.
            savedPosition = (int) player.getCurrentPosition();
            setState(-1);
            ToastUtil.showShortText(getContext(), getContext().getString(R.string.tx_video_play_error));
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtils.logDebug(TAG, "onPlayerStateChanged playWhenReady " + playWhenReady + ", playbackState " + playbackState);
            // Player states 1 to 4 are idle, buffering, ready and ended. An idle report right
            // after an error is ignored so state -1 survives for recovery.
            if (playbackState == 1) {
                if (isLooping()) {
                    // 出现错误时，不需要管其他回调
                    return;
                }
                setState(0);
            } else if (playbackState == 2) {
                setState(3);
            } else if (playbackState == 3) {
                // State 4 is set first and then replaced by 5 when playing, so the controller
                // receives both updates.
                setState(4);
                if (playWhenReady) {
                    setState(5);
                }
                // Called on every ready report, not just the first, with whether playback will
                // start.
                if (preparedListener != null) {
                    preparedListener.onPrepared(playWhenReady);
                }
            } else if (playbackState == 4) {
                // Ended playback is recorded as state 7.
                setState(7);
            }
        }
    }

    public interface FunctionClickListener {
        void onBack();

        void onClose();
    }

    /**
     * Reacts to system settings changes by updating the controller's sound icon from the current
     * music volume.
     */
    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any nonzero volume counts as sound on, even while toggleMute's soundOn flag is
            // false.
            if (controller != null) {
                int currentVolume = getVolume();
                controller.setSoundStatus(currentVolume != 0);
            }
        }
    }
}
