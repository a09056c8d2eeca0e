/*
 * Lets the user pick a time range of a local video, previews that range in a loop, and transcodes
 * it into a new mp4 with a jpg cover, returning a TXVideoModel to the caller through setResult.
 * launch checks the file and permissions before starting the activity for result, and onCreate
 * reads the path, watermark and duration extras and wires the player to the frame seek bar. Seek
 * bar callbacks pause or reposition playback and update duration, which startPlayer uses as the
 * delay before restarting from the range start. Pressing ok checks free space and calls trimVideo,
 * whose listener moves the output to the gallery and finishes, retries without the profile option,
 * or reports an error. transcodeTask is shared state that blocks back presses and prepare restarts
 * and drives a stall check in onStart.
 */
package com.baijiahulian.tianxiao.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.views.seekbar.TXVideoFrameSeekBar;
import com.baijiahulian.tianxiao.views.video.TXVideoPlayerView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Future;

import rx.functions.Action1;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.FileUtils2;
import unnamed.IntentUtils;
import unnamed.LocalCache;
import unnamed.LogUtils;
import unnamed.MediaFormatAccessor;
import unnamed.ModelFactory;
import unnamed.PermissionRequester;
import unnamed.ToastUtil;
import unnamed.OnPreparedListener;
import unnamed.VideoTranscoder;

public class TXVideoEditorActivity extends BaseTitleActivity implements View.OnClickListener, TXVideoFrameSeekBar.OnPositionChangeListener {

    public TXVideoPlayerView playerView;
    public TXVideoFrameSeekBar seekBar;
    public View loadingView;
    public TXBubbleProgressBar progressBar;

    public Handler handler = new Handler();
    /**
     * Restarts playback from the range start, and startPlayer posts it after duration milliseconds
     * so the preview loops over the selected range.
     */
    public Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            playerView.seekAndPlay(seekBar.getStartTime(), true);
        }
    };

    public String videoPath;
    public String watermark;
    public int duration;
    /**
     * Stays true until the first prepare event starts playback, so that first prepare starts the
     * player even when it reports it is not playing.
     */
    public boolean pendingStart = true;
    /**
     * Persisted in LocalCache under TranscodeWithProfile with a default of true, and switched off
     * for good after a fast IllegalStateException.
     */
    public boolean transcodeWithProfile;
    /**
     * Non-null and not done while a transcode runs, and checked by the prepare listener, onStart
     * and onBackPressed.
     */
    public Future<Void> transcodeTask;
    /**
     * Holds the last fraction from onProgress, which onStart compares against a snapshot to detect
     * a stalled transcode.
     */
    public double transcodeProgress;
    public File videoOutputFile;
    public File thumbnailFile;

    /**
     * Does nothing when activity is null or the file is missing or empty. Otherwise it starts the
     * editor for result only if permissions are granted, and the extra keys must match the ones
     * read in onCreate.
     */
    public static void launch(final Activity activity, final CampusContext campus, final String videoPath,
                              final String watermark, final int duration, final int requestCode) {
        if (activity == null || TextUtils.isEmpty(videoPath) ||
                !FileUtils2.isFileExists(new File(videoPath)) || new File(videoPath).length() == 0) {
            return;
        }

        PermissionRequester.requestPermissions(activity).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if (result) {
                    Intent intent = new Intent(activity, TXVideoEditorActivity.class);
                    CampusUtils.putCampusToIntent(intent, campus);
                    intent.putExtra("TXVideoPicker.intent.video.path", videoPath);
                    intent.putExtra("TXVideoPicker.intent.watermark", watermark);
                    intent.putExtra("TXVideoPicker.intent.duration", duration);
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the editor layout as a side effect and always reports the params as valid.
        setContentView(R.layout.tx_activity_video_edit);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoPath = getIntent().getStringExtra("TXVideoPicker.intent.video.path");
        watermark = getIntent().getStringExtra("TXVideoPicker.intent.watermark");
        duration = getIntent().getIntExtra("TXVideoPicker.intent.duration", 0);
        // An empty path or a duration of 0 finishes the activity before any view is bound.
        if (TextUtils.isEmpty(videoPath) || duration == 0) {
            finish();
            return;
        }

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        playerView = (TXVideoPlayerView) findViewById(R.id.videoPlayerView);
        seekBar = (TXVideoFrameSeekBar) findViewById(R.id.frameSeekBar);
        loadingView = findViewById(R.id.rl_loading);
        progressBar = (TXBubbleProgressBar) findViewById(R.id.loading_bar);

        seekBar.setVideoPath(videoPath);
        seekBar.setOnRangeChangListener(this);
        playerView.playUrlWithFlag(videoPath, false);
        playerView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(boolean isPlaying) {
                // While a transcode runs, a prepare event must not restart the preview.
                if (transcodeTask != null && !transcodeTask.isDone()) return;
                // The first prepare starts the player through pendingStart, and later prepares
                // restart it only if the player reports it is playing.
                if (pendingStart || isPlaying) {
                    startPlayer();
                    pendingStart = false;
                }
            }
        });
        transcodeWithProfile = LocalCache.getInstance().getBoolean("TranscodeWithProfile", true);
    }

    /**
     * Transcodes startTime to endTime of videoPath into a timestamped mp4 under Movies plus a jpg
     * cover under Pictures. Both bounds are multiplied by 1000 before reaching ModelFactory, so
     * 2000 to 7000 becomes 2000000 to 7000000. Returns silently if either file cannot be created.
     */
    public final void trimVideo(final int startTime, final int endTime) {
        videoOutputFile = FileUtils2.getFile(this, "Movies", System.currentTimeMillis() + ".mp4", true);
        if (videoOutputFile == null) return;
        thumbnailFile = FileUtils2.getFile(this, "Pictures", System.currentTimeMillis() + ".jpg", true);
        if (thumbnailFile == null) return;
        try {
            // The same accessor is read back in onCompleted for the output's width, height and
            // rotation.
            final MediaFormatAccessor transcodeParams = ModelFactory.create(thumbnailFile.getAbsolutePath(), watermark, startTime * 1000L, endTime * 1000L);
            transcodeParams.setBoolean("type.boolean.with.profile", transcodeWithProfile);
            final long startTimestamp = System.currentTimeMillis();
            transcodeTask = VideoTranscoder.getInstance().transcode(videoPath, videoOutputFile.getAbsolutePath(), transcodeParams, new VideoTranscoder.TranscodeListener() {
                @Override
                public void onCompleted() {
                    LogUtils.log("video transcoding cost about " + (System.currentTimeMillis() - startTimestamp) + " ms");
                    // Only a non-empty output file counts as success; anything else goes to
                    // onFailed, which may retry.
                    if (videoOutputFile != null && videoOutputFile.exists() && videoOutputFile.length() > 0) {
                        TXVideoModel videoModel = new TXVideoModel();
                        videoModel.setCoverPath(thumbnailFile.getAbsolutePath());
                        videoModel.setWatermark(watermark);
                        // Stores the range length, so 2000 to 7000 gives 5000.
                        videoModel.setDuration(endTime - startTime);
                        videoModel.setVideoPath(videoOutputFile.getAbsolutePath());
                        videoModel.setFileSize(videoOutputFile.length());
                        int width = transcodeParams.getInt("type.video.width");
                        int height = transcodeParams.getInt("type.video.height");
                        int rotation = transcodeParams.getInt("type.video.rotation");
                        videoModel.setRotation(rotation);
                        // A rotation of 90 or 270 swaps the dimensions, so a 1920x1080 frame
                        // rotated 90 is reported as 1080 wide and 1920 high.
                        if (rotation == 90 || rotation == 270) {
                            videoModel.setWidth(height);
                            videoModel.setHeight(width);
                        } else {
                            videoModel.setWidth(width);
                            videoModel.setHeight(height);
                        }
                        // Moves the result to a gallery file and scans it. If that file cannot be
                        // made or ends up empty, the model keeps the Movies path set above.
                        File out = FileUtils2.getGalleryVideoFile(System.currentTimeMillis() + ".mp4", true);
                        if (out != null) {
                            FileUtils2.renameFile(videoOutputFile, out);
                            if (out.length() > 0) {
                                IntentUtils.scanMediaFile(out);
                                videoModel.setVideoPath(out.getAbsolutePath());
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("TXVideoPicker.intent.result", videoModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        onFailed(new RuntimeException());
                    }
                }

                @Override
                public void onProgress(double progress) {
                    transcodeProgress = progress;
                    // Scales the fraction to percent with a floor of 1, so 0.004 gives 1 and 0.457
                    // gives 45.
                    progressBar.setProgress((int) (progress * 100) == 0 ? 1 : (int) (progress * 100));
                }

                @Override
                public void onCanceled() {
                    // A cancelled transcode leaves partial outputs, so both files are removed.
                    FileUtils2.deleteFile(videoOutputFile);
                    FileUtils2.deleteFile(thumbnailFile);
                }

                @Override
                public void onFailed(Exception exception) {
                    exception.printStackTrace();
                    FileUtils2.deleteFile(videoOutputFile);
                    FileUtils2.deleteFile(thumbnailFile);

                    long cost = System.currentTimeMillis() - startTimestamp;
                    LogUtils.log("video transcode error! cost = " + cost);
                    // a quick IllegalStateException with profile enabled: retry once without profile
                    if (exception instanceof IllegalStateException && cost < 3000 && transcodeWithProfile) {
                        // Persisting false makes later sessions skip the profile too, and because
                        // the flag is now false this branch cannot fire again, so at most one
                        // retry happens.
                        transcodeWithProfile = false;
                        LocalCache.getInstance().putBoolean("TranscodeWithProfile", false);
                        trimVideo(startTime, endTime);
                    } else {
                        // Hides the loading view and shows the error toast through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                                ToastUtil.showShortText(TXVideoEditorActivity.this, getString(R.string.tx_video_process_error));
                            }
                        });
                    }
                }
            });
        } catch (IOException exception) {
            // Setting up or starting the transcode failed, so the files are removed and the error
            // is shown directly without any retry.
            exception.printStackTrace();
            FileUtils2.deleteFile(videoOutputFile);
            FileUtils2.deleteFile(thumbnailFile);
            loadingView.setVisibility(View.GONE);
            ToastUtil.showShortText(TXVideoEditorActivity.this, getString(R.string.tx_video_process_error));
        }
    }

    /**
     * Keeps the player instance, unlike stopPlayback, which releases it. Both cancel the pending
     * loop restart and stop the seek bar indicator.
     */
    public final void pausePlayback() {
        playerView.pause();
        handler.removeCallbacks(playbackRunnable);
        seekBar.stopIndicatorAnimation();
    }

    public final void stopPlayback() {
        playerView.release();
        handler.removeCallbacks(playbackRunnable);
        seekBar.stopIndicatorAnimation();
    }

    public final void startPlayer() {
        playerView.start();
        seekBar.startIndicatorAnimation();
        // Removing first ensures only one loop restart is ever pending.
        handler.removeCallbacks(playbackRunnable);
        handler.postDelayed(playbackRunnable, duration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) playerView.release();
        if (seekBar != null) seekBar.release();
        if (handler != null) handler.removeCallbacks(playbackRunnable);
        if (transcodeTask != null) {
            // Cancels with interruption so a running transcode is not left working for a destroyed
            // activity.
            transcodeTask.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no transcode in progress, the else branch resumes the preview from the range start.
        if (transcodeTask != null && !transcodeTask.isDone()) {
            // Snapshot of progress; if onProgress has not changed it within 3000 ms, the equality
            // check below holds.
            final double startProgress = transcodeProgress;
            // cancel the transcoding if it made no progress within 3 seconds
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (startProgress == transcodeProgress) {
                        // Cancels both the future and the transcoder singleton, then clears
                        // transcodeTask so back presses and prepare events work again.
                        transcodeTask.cancel(true);
                        transcodeTask = null;
                        VideoTranscoder.getInstance().cancel();
                        FileUtils2.deleteFile(videoOutputFile);
                        FileUtils2.deleteFile(thumbnailFile);
                        loadingView.setVisibility(View.GONE);
                        ToastUtil.showShortText(TXVideoEditorActivity.this, getString(R.string.tx_video_process_error));
                    }
                }
            }, 3000);
        } else playerView.seekAndPlay(seekBar.getStartTime(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending loop restart is removed so the hidden activity does not resume playback.
        playerView.pause();
        if (handler != null) handler.removeCallbacks(playbackRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while transcoding, so the screen stays until completion, failure or the
        // stall cancel in onStart.
        if (transcodeTask != null && !transcodeTask.isDone()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_ok) {
            File file = FileUtils2.getDirectory(this, "Data");
            // 20971520 bytes is 20 MiB. With less usable space in the Data directory only a dialog
            // is shown and no transcode starts; a null or missing directory skips the check.
            if (file != null && file.exists() && file.getUsableSpace() < 20971520L) {
                ConfirmDialog.show(this, null,
                        getString(R.string.tx_video_process_space_not_enough),
                        getString(R.string.tx_i_know), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // On M and later the player is only paused, while older versions release it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) pausePlayback();
                else stopPlayback();
                loadingView.setVisibility(View.VISIBLE);
                // Starts at 1 to match the floor used in onProgress.
                progressBar.setProgress(1);
                LogUtils.logDebug("TXVideoEditorActivity", "to trim startTime " + seekBar.getStartTime() + ", endTime " + seekBar.getEndTime());
                trimVideo(seekBar.getStartTime(), seekBar.getEndTime());
            }
        }
    }

    /**
     * Type 0 pauses, type 1 pauses and seeks with false passed to seekAndPlay, and type 2 seeks
     * with true and recomputes duration. Other types are ignored.
     */
    @Override
    public void onPositionUpdate(int second, int type) {
        LogUtils.logDebug("TXVideoEditorActivity", "onChange seekTime " + second + ", status " + type);
        if (type == 0) {
            pausePlayback();
        } else if (type == 1) {
            pausePlayback();
            playerView.seekAndPlay(second, false);
        } else if (type == 2) {
            playerView.seekAndPlay(second, true);
            // The new range length drives the startPlayer loop, so an end of 9000 and a start of
            // 4000 give 5000.
            duration = seekBar.getEndTime() - seekBar.getStartTime();
        }
    }
}
