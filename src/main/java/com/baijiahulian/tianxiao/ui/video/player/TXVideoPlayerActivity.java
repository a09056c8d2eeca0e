/*
 * Launches a video player screen for either a network video or a locally cached file, and acts as
 * the passive view that a presenter drives. The two static launchers first request permissions,
 * then pass the play type, the URL or path, the cover and the size as intent extras. onCreate
 * reads those extras and hands them to the presenter, which calls back into the view methods to
 * play, show covers, warn about mobile data or network changes, and run the save-to-gallery
 * progress overlay. isParamsValid builds the layout, listeners and orientation listener; onCreate
 * then enables that listener.
 */
package com.baijiahulian.tianxiao.ui.video.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.views.video.TXVideoPlayerView;

import rx.functions.Action1;

import unnamed.AppUtils;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.PermissionRequester;
import unnamed.ToastUtil;
import unnamed.VideoProgressBinding;
import android.databinding.DataBindingUtil;
import unnamed.VideoPlayerPresenter;
import unnamed.VideoPlayerView;
import unnamed.VideoPlayerContract;

/**
 * Implements the presenter's view callbacks and handles clicks on the mobile-data prompt's
 * continue and close controls.
 */
public class TXVideoPlayerActivity extends BaseTitleActivity implements VideoPlayerView, View.OnClickListener {
    /**
     * Created in onCreate and may be replaced through setPresenter; the click and save callbacks
     * assume it is non-null.
     */
    public VideoPlayerContract presenter;
    public TXVideoPlayerView playerView;
    public VideoProgressBinding binding;
    /**
     * Assigned in isParamsValid, enabled in onCreate and disabled in onDestroy.
     */
    public OrientationEventListener orientationListener;

    /**
     * Network playback: does nothing if there is no Android context, and starts the activity only
     * when the permission request emits true.
     */
    public static void startVideoPlayer(final CampusContext context, final String videoUrl,
                                        final String coverUrl, final long videoSize) {
        if (context == null || context.getAndroidContext() == null) {
            return;
        }
        PermissionRequester.requestPermissions(context.getAndroidContext()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(context.getAndroidContext(), TXVideoPlayerActivity.class);
                    // Play type 3 marks a network URL; onCreate also falls back to 3 when this
                    // extra is missing.
                    intent.putExtra("in.play.type", 3);
                    intent.putExtra("in.video.url", videoUrl);
                    intent.putExtra("in.cover.url", coverUrl);
                    intent.putExtra("in.video.size", videoSize);
                    context.getAndroidContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Same as startVideoPlayer, except that the video extra carries a local cache path.
     */
    public static void startLocalVideoPlayer(final CampusContext context, final String cachePath,
                                             final String coverUrl, final long videoSize) {
        if (context == null || context.getAndroidContext() == null) {
            return;
        }
        PermissionRequester.requestPermissions(context.getAndroidContext()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(context.getAndroidContext(), TXVideoPlayerActivity.class);
                    // Play type 1 tells the presenter that the URL extra is a local path.
                    intent.putExtra("in.play.type", 1);
                    intent.putExtra("in.video.url", cachePath);
                    intent.putExtra("in.cover.url", coverUrl);
                    intent.putExtra("in.video.size", videoSize);
                    context.getAndroidContext().startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean isParamsValid() {
        // The content view is set here rather than in onCreate, so every view lookup below depends
        // on this line running first.
        binding = (VideoProgressBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_video_player);

        playerView = (TXVideoPlayerView) findViewById(R.id.vp_player);
        // onBack starts a save, not a navigation: it saves only once permissions are granted,
        // while onClose leaves the screen.
        playerView.setFunctionClickListener(new TXVideoPlayerView.FunctionClickListener() {
            @Override
            public void onBack() {
                PermissionRequester.requestPermissions(TXVideoPlayerActivity.this).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            presenter.saveVideo();
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        binding.progressBar.showCloseButton();
        // Closing the progress bubble cancels an ongoing save through the presenter.
        binding.progressBar.setOnCloseClickListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                presenter.cancelSave();
            }
        });
        binding.tvContinuePlay.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);

        // follows the device rotation only while auto-rotate is allowed
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!AppUtils.isAutoRotateOn(TXVideoPlayerActivity.this)) {
                    return;
                }
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation >= 240 && rotation < 300) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation >= 150 && rotation < 210) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else if (rotation > 60 && rotation < 120) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the save overlay is visible, Back is ignored, so the user must cancel through the
        // progress bar's close button.
        if (binding.rlDownload.isShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_continue_play) {
            presenter.continueOnMobileData();
        } else if (id == R.id.iv_mobile_close) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to network playback and a size of 0.
        int type = intent.getIntExtra("in.play.type", 3);
        String videoUrl = intent.getStringExtra("in.video.url");
        String coverUrl = intent.getStringExtra("in.cover.url");
        long videoSize = intent.getLongExtra("in.video.size", 0L);

        presenter = new VideoPlayerPresenter(this);
        presenter.startPlayback(type, videoUrl, coverUrl, videoSize);
        // orientationListener must already have been assigned by isParamsValid, or this call
        // throws a NullPointerException.
        orientationListener.enable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop: playback state is saved when the screen leaves view and resumed when
        // it returns.
        playerView.resumePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.savePlayback();
    }

    @Override
    public void onDestroy() {
        // Each resource is null-checked so teardown still works if setup did not finish.
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (playerView != null) {
            playerView.release();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void setPresenter(VideoPlayerContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void playLocalVideo(String localPath) {
        playerView.playCachedVideo(localPath);
    }

    @Override
    public void playVideo(String videoUrl) {
        playerView.playUrl(videoUrl);
    }

    @Override
    public void showCover(String coverUrl, boolean controllerEnabled) {
        playerView.setCover(coverUrl);
        playerView.setControllerEnabled(controllerEnabled);
    }

    @Override
    public void showLocalCover(String coverUrl, boolean controllerEnabled) {
        playerView.setLocalCover(coverUrl);
        playerView.setControllerEnabled(controllerEnabled);
    }

    @Override
    public void showVideoSize(String videoSize) {
        // Shows the mobile-data prompt with the formatted size; tvContinuePlay then lets the
        // presenter continue playback.
        binding.rlMobile.setVisibility(View.VISIBLE);
        binding.tvVideoSize.setText(getString(R.string.tx_video_size_format, videoSize));
    }

    @Override
    public void hideVideoSize() {
        binding.rlMobile.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkChangedOnMobile() {
        ToastUtil.showShortText(this, getString(R.string.tx_network_changed_on_mobile));
    }

    @Override
    public void showNetworkChangedOnWifi() {
        ToastUtil.showShortText(this, getString(R.string.tx_network_changed_on_wifi));
    }

    @Override
    public void showOffline() {
        ToastUtil.showShortText(this, getString(R.string.tx_network_offline));
    }

    @Override
    public void showSaveLayout() {
        // Pauses playback and resets the bar to 0 and enabled, so each new save starts from a
        // clean overlay.
        playerView.pause();
        binding.progressBar.setEnabled(true);
        binding.progressBar.setProgress(0);
        binding.tvDownload.setText(R.string.tx_video_save_to_gallery);
        binding.rlDownload.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSaveLayout() {
        binding.rlDownload.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadProgress(int progress) {
        // Receives the value straight from the presenter; this view does no scaling or clamping.
        binding.progressBar.setProgress(progress);
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.showShortText(this, getString(R.string.tx_video_save_success_tip));
        // The overlay closes only after the success toast is queued.
        hideSaveLayout();
    }

    @Override
    public void showDownloadFail() {
        // Hides the overlay directly, with the same effect as hideSaveLayout, then shows the
        // failure toast.
        binding.rlDownload.setVisibility(View.GONE);
        ToastUtil.showShortResId(this, R.string.tx_video_download_fail);
    }
}
