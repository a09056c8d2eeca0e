/*
 * Records microphone audio to a temporary MP3 in clips of up to 60 seconds and drives the
 * on-screen record, pause, send, cancel and pack-up controls, reporting results and errors to a
 * RecordListener. Tapping record asks for audio permission and then calls start(), which creates
 * the recorder and a CountDownTimer; the recorder's handler starts the timer on message 0 and, on
 * message 1, measures the file and, unless canceled, delivers the clip and starts the next one.
 * The recorder, timer, temp path, duration and isCanceled flag are shared by these callbacks.
 * Pausing or canceling sets isCanceled first, so the recorder's end message does not deliver the
 * clip on its own.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.mp3rec.RecMicToMp3;
import com.baijiahulian.tianxiao.welive.sdk.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.ConfirmDialog;
import unnamed.ErrorInfo;
import unnamed.FileUtils2;
import unnamed.LogUtils;
import unnamed.PermissionRequester;
import unnamed.RecordListener;

/**
 * 录音视图
 *
 * 可以使用这个 View 来完成录音
 *
 */
public class TXWLRecordView extends FrameLayout implements View.OnClickListener {

    /**
     * Also used as the prefix of each temporary audio file name.
     */
    public static final String TAG = "TXWLRecordView";

    /**
     * 未录制
     */
    private static final int STATUS_READY = 1;
    /**
     * 录制中
     */
    private static final int STATUS_RECORDING = 2;
    /**
     * 录制暂停
     */
    private static final int STATUS_PAUSE = 3;

    /**
     * Holds one of the three STATUS values; updateRecordStauts sets it together with the visible
     * controls, and the cancel dialog reads it.
     */
    public int recordStatus = STATUS_READY;

    public TextView recordTimeTv;
    public TextView cancelTv;
    public TextView startRecordTv;
    public TextView pauseRecordTv;
    public TextView sendRecordTv;
    public TextView packupTv;
    public TextView tipTv;

    public CountDownTimer recordCountDownTimer;
    /**
     * Non-null while a recording session is live; start() checks this to decide whether to begin
     * or tear down.
     */
    public RecMicToMp3 recorder;
    public String tempAudioPath;
    /**
     * Wall-clock time when start() began; used for the one-second pause guard and as a fallback
     * duration.
     */
    public long recordOpenTime;
    /**
     * Both click times use SystemClock.elapsedRealtime, so changes to the wall clock do not affect
     * the 500 ms click guard.
     */
    public long lastClickStartTime;
    public long lastClickSendTime;
    /**
     * Elapsed recording time in whole seconds.
     */
    public int mDuration;
    /**
     * When true, the recorder's end message and the timer's finish do not deliver or advance the
     * clip.
     */
    public boolean isCanceled;
    public RecordListener recordListener;

    public TXWLRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXWLRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Passing this as the parent attaches the inflated layout directly to the view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.txwl_layout_record_view, this);
        recordTimeTv = (TextView) rootView.findViewById(R.id.tv_time);
        packupTv = (TextView) rootView.findViewById(R.id.tv_pack_up);
        cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel);
        startRecordTv = (TextView) rootView.findViewById(R.id.tv_start_record);
        pauseRecordTv = (TextView) rootView.findViewById(R.id.tv_pause_record);
        sendRecordTv = (TextView) rootView.findViewById(R.id.tv_send_record);
        tipTv = (TextView) rootView.findViewById(R.id.tv_tip);

        packupTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        startRecordTv.setOnClickListener(this);
        pauseRecordTv.setOnClickListener(this);
        sendRecordTv.setOnClickListener(this);

        updateRecordStauts(STATUS_READY);
    }

    public final void updateRecordStauts(int status) {
        recordStatus = status;

        switch (recordStatus) {
            case STATUS_READY:
                // The format receives the elapsed seconds and the fixed 60-second limit, so the
                // ready state shows 0 of 60.
                recordTimeTv.setText(String.format(getContext().getString(R.string.txwl_record_time), 0, 60));
                recordTimeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BNINE));
                startRecordTv.setText(R.string.txwl_record);
                tipTv.setText(R.string.txwl_click_to_speak);
                tipTv.setVisibility(VISIBLE);
                packupTv.setVisibility(GONE);
                cancelTv.setVisibility(GONE);
                startRecordTv.setVisibility(VISIBLE);
                pauseRecordTv.setVisibility(GONE);
                sendRecordTv.setVisibility(GONE);
                break;
            case STATUS_RECORDING:
                recordTimeTv.setText(String.format(getContext().getString(R.string.txwl_record_time), mDuration, 60));
                recordTimeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BLUESEC));
                packupTv.setVisibility(VISIBLE);
                cancelTv.setVisibility(VISIBLE);
                startRecordTv.setVisibility(GONE);
                pauseRecordTv.setVisibility(VISIBLE);
                sendRecordTv.setVisibility(GONE);
                tipTv.setText(R.string.txwl_click_to_pause);
                break;

            // Leaves the time text and the cancel button as the recording state set them, so
            // cancel stays visible while paused.
            case STATUS_PAUSE:
                startRecordTv.setVisibility(GONE);
                pauseRecordTv.setVisibility(GONE);
                sendRecordTv.setVisibility(VISIBLE);
                packupTv.setVisibility(GONE);
                tipTv.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    //------------------------- function ------------------------

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * 重置
     */
    public final void reset() {
        // The recorder is stopped before its output file is deleted; tempAudioPath itself is left
        // unchanged.
        stop();
        deleteTempFile();
        updateRecordStauts(STATUS_READY);
        if (null != recordListener) {
            recordListener.onReset();
        }
    }

    public void deleteTempFile() {
        if (!TextUtils.isEmpty(tempAudioPath)) {
            try {
                new File(tempAudioPath).delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 开始录音
     */
    public final void start() {

        // A live recorder makes start() tear down instead: marking the clip canceled keeps the end
        // message from delivering it, then reset() returns the view to ready.
        if (recorder != null) {
            isCanceled = true;
            reset();
            return;
        }

        // Each session gets a new file named from TAG plus the current milliseconds; a null or
        // nonexistent result falls through to the error branch.
        File dir = FileUtils2.getFile(getContext(), "Music", TAG + System.currentTimeMillis() + ".mp3", true);
        if (dir != null && dir.exists()) {
            tempAudioPath = dir.getAbsolutePath();
            recorder = new RecMicToMp3(tempAudioPath, 8000);
            recorder.setHandle(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 录音已开始
                        case 0:
                            if (null != recordCountDownTimer) {
                                // The countdown only begins once the recorder reports it has
                                // started, so the displayed time follows actual recording.
                                recordCountDownTimer.start();
                            }
                            break;
                        // 录音已结束
                        case 1:

                            if (null != recorder) {
                                // Detaching the handler stops further messages from this recorder
                                // instance.
                                recorder.setHandle(null);
                            }
                            long duration = getAudioDuration(tempAudioPath);
                            // A negative value means the metadata could not be read, so the
                            // wall-clock time since start() is used instead.
                            if (duration < 0) {
                                duration = System.currentTimeMillis() - recordOpenTime;
                            }
                            // Integer millisecond division truncates, e.g. 2750 ms gives 2
                            // seconds.
                            mDuration = (int) Math.floor(duration / 1000);
                            if (!isCanceled) {
                                // 未取消时发送录音并重新开始录制
                                finishRecord();
                                // Not canceled here means the timer ran out: the clip is delivered
                                // and a new session begins at once.
                                start();
                            }
                            break;

                        // 录音出错
                        case 2:
                        // Messages 2 through 8 all produce the same file-error report.
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            if (null != recordListener) {
                                ErrorInfo error = ErrorInfo.createWithMessage(1012020002L, getContext().getString(R.string.txwl_permission_record_file_error));
                                recordListener.onError(error);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            LogUtils.logDebug(TAG, "start record " + System.currentTimeMillis());

            recordOpenTime = System.currentTimeMillis();
            mDuration = 0;
            isCanceled = false;
            // Counts down 60 seconds in 100 ms ticks; it is created here but only started by
            // message 0.
            recordCountDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 45300 ms remaining gives (60000 − 45300) / 1000 = 14 seconds.
                    mDuration = (int) Math.floor((60000 - millisUntilFinished) / 1000);
                    LogUtils.logDebug(TAG, "onTick mDuration " + mDuration + System.currentTimeMillis());

                    // Re-applied on every tick, so the recording controls appear on the first tick
                    // and the time text refreshes each tick.
                    updateRecordStauts(STATUS_RECORDING);
                    if (null != recordListener) {
                        recordListener.onProgress(mDuration);
                    }
                }

                @Override
                public void onFinish() {
                    if (!isCanceled) {
                        // Ticks come while time remains, so their values top out at 59; the
                        // increment shows the full 60 when time runs out.
                        mDuration++;
                        recordTimeTv.setText(String.format(getContext().getString(R.string.txwl_record_time), mDuration, 60));
                    }

                    LogUtils.logDebug(TAG, "end record " + System.currentTimeMillis());
                    // With isCanceled still false, the recorder's later message 1 delivers this
                    // clip and restarts recording.
                    stop();
                }
            };
            recorder.start();
        } else if (null != recordListener) {
            ErrorInfo error = ErrorInfo.createWithMessage(1012020002L, getContext().getString(R.string.txwl_permission_record_file_error));
            recordListener.onError(error);
        }
    }

    /**
     * 结束录音
     */
    public final void stop() {
        LogUtils.logDebug(TAG, "stop mDuration" + mDuration);
        // Nulling both fields lets the next start() build a fresh recorder and timer.
        if (null != recordCountDownTimer) {
            recordCountDownTimer.cancel();
            recordCountDownTimer = null;
        }

        try {
            if (null != recorder) {
                recorder.stop();
                recorder = null;
            }
        } catch (Exception ex) {
            LogUtils.logDebug(TAG, "stop Exception " + ex.getMessage());
        }
    }

    /**
     * 录制完成
     *
     * back 会被调用
     */
    public final void finishRecord() {
        if (null != recordListener) {
            // isCanceled is passed as-is, so a clip sent after pausing is reported with it set to
            // true.
            recordListener.onRecordFinish(tempAudioPath, mDuration, isCanceled);
        }
        updateRecordStauts(STATUS_READY);
    }

    //---------------------------- event ---------------------------

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            showCancelConfirm();
        } else if (id == R.id.tv_start_record) {
            // Taps within 500 ms of the previous accepted tap are ignored; the send button applies
            // the same rule.
            if (SystemClock.elapsedRealtime() - lastClickStartTime < 500) {
                LogUtils.logDebug(TAG, "tv_start_record click too short");
                return;
            }

            lastClickStartTime = SystemClock.elapsedRealtime();
            onClickStart();
        } else if (id == R.id.tv_pause_record) {
            onClickPause();
        } else if (id == R.id.tv_send_record) {
            if (SystemClock.elapsedRealtime() - lastClickSendTime < 500) {
                LogUtils.logDebug(TAG, "tv_send_record click too short");
                return;
            }

            lastClickSendTime = SystemClock.elapsedRealtime();
            finishRecord();
        } else if (id == R.id.tv_pack_up) {
            if (null != recordListener) {
                recordListener.onPackUp();
            }
        }
    }

    /**
     * Discards the current clip: canceling first keeps the end message from delivering it.
     */
    public void pause() {
        isCanceled = true;
        reset();
    }

    public final void onClickStart() {
        requestRecordPermission();
    }

    public final void onClickPause() {
        // Pauses within one second of start() are refused with a "too short" error, and recording
        // continues.
        if (System.currentTimeMillis() - recordOpenTime < 1000) {
            if (null != recordListener) {
                ErrorInfo error = ErrorInfo.createWithMessage(1012020002L, getContext().getString(R.string.txwl_record_time_short));
                recordListener.onError(error);
            }
            return;
        }

        // Canceling before stop() keeps the recorder's end message from auto-sending; the clip
        // waits for the send button.
        isCanceled = true;
        stop();

        updateRecordStauts(STATUS_PAUSE);
        if (null != recordListener) {
            recordListener.onPause();
        }
    }

    /**
     * 显示取消发送确认弹窗
     */
    public final void showCancelConfirm() {
        ConfirmDialog.show(getContext(), null, getContext().getString(R.string.txwl_record_cancel), getContext().getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getContext().getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                // Only recording and paused states are reset; a confirm in the ready state does
                // nothing. The paused path already has isCanceled set.
                if (recordStatus == STATUS_RECORDING) {
                    isCanceled = true;
                    reset();
                } else if (recordStatus == STATUS_PAUSE) {
                    reset();
                }
            }
        });
    }

    public final void requestRecordPermission() {
        // start() runs only when permission is granted; a denial reports an error instead.
        PermissionRequester.requestRecordAudio(getContext()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    start();
                } else if (null != recordListener) {
                    ErrorInfo error = ErrorInfo.createWithMessage(1012020002L, getContext().getString(R.string.txwl_permission_record_failed));
                    recordListener.onError(error);
                }
            }
        });
    }

    //---------------------------- tools --------------------------

    /**
     * 获取音频时长
     *
     * @param dataPath 音频文件地址
     * @return 毫秒
     */
    public final long getAudioDuration(String dataPath) {
        // Returns −1 when the duration cannot be read; callers treat any negative value as
        // unknown.
        long duration = -1;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(dataPath);
            // A missing or non-numeric duration throws inside Long.valueOf and is caught, leaving
            // −1.
            duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            LogUtils.logInfo(TAG, e);
        } finally {
            // The retriever is released on every path, including after a failure.
            try { mmr.release(); } catch (Exception e) { LogUtils.logInfo(TAG, e); }
        }
        return duration;
    }
}
