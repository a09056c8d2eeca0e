/*
 * A press-and-hold audio recording button: touching it checks storage, asks for the record-audio
 * permission and, once granted while the view is shown, starts an MP3 recorder writing to a new
 * file; lifting the finger finishes or cancels depending on how far it moved. The recorder reports
 * back through a Handler whose message codes start the countdown, drive the volume-based scaling
 * of the outer background, report failures and deliver the final result. The flags pressed,
 * stopped and recordFailed, together with startTime and filePath, are shared by the touch,
 * permission and recorder paths, and decide whether the stop message hands the file to the
 * RecordResultListener or deletes it. A CountDownTimer built from the configured duration shows
 * the seconds left and ends the recording itself when it runs out. The constructor reads
 * attributes before inflating the views, because initViews applies the values readAttributes
 * stored.
 */
package com.baijiahulian.tianxiao.views.recorder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.mp3rec.RecMicToMp3;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import java.io.File;

import rx.functions.Action1;

import unnamed.RequestResult;
import unnamed.FileUtils2;
import unnamed.LogUtils;
import unnamed.PermissionRequester;
import unnamed.RecordResultListener;

/**
 * 封装录音按钮控件
 */
public class TXRecorderView extends FrameLayout {

    public static final String TAG = TXRecorderView.class.getSimpleName();

    /**
     * Start value of the next scale animation; it holds the target of the last animation started,
     * beginning at 0.4.
     */
    public float currentScale = .4f;
    /**
     * True while a scale animation runs; volume levels that arrive meanwhile are dropped, not
     * queued.
     */
    public boolean animating = false;

    public ImageView recordingIconView, recordIconView, cancelIconView;
    public TextView timerView, titleView;
    public ImageView outerBgView;
    public View recordView;

    public CountDownTimer durationTimer;

    public RecMicToMp3 recorder;
    public String filePath;
    public long startTime;
    /**
     * Both flags are checked when the recorder reports it has stopped, and either one makes that
     * message delete the file instead of reporting it.
     */
    public boolean recordFailed = false;
    public boolean stopped = false;
    /**
     * Set on touch down and cleared on release; startRecording does nothing once it is false,
     * because the permission answer can arrive after the finger is lifted.
     */
    public boolean pressed = false;
    /**
     * downX and downY are the touch-down point in view pixels; moveDistance is the straight-line
     * distance from it to the latest touch.
     */
    public float downX, downY, moveDistance;
    public RecordResultListener recordListener;
    public Context context;
    public PowerManager.WakeLock wakeLock;

    public String title;
    public float titleSize;
    public int titleColor;
    public int outerBackgroundRes;
    public int iconRes;
    public int cancelIconRes;
    public int duration;
    public int timerColor;
    public float timerSize;

    public TXRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWakeLock();
        readAttributes(attrs);
        initViews();
    }

    /**
     * Maps a volume level linearly from 0 to 18 onto a scale from 0 to 6, capped at 6: level 9
     * gives 9 / 18 * 6 = 3, and level 25 gives 6.
     */
    private void setSoundAnimation(int strength) {
        Log.d("marion", "level" + strength);
        if (animating)
            return;
        float targetStrength = strength >= 18 ? 6f : strength / 18f * 6f;
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", currentScale, targetStrength);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", currentScale, targetStrength);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(outerBgView, holder1, holder2);
        scaleAnimator.setDuration(150);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animating = true;
        scaleAnimator.start();
        // Stored when the animation starts, so the next one begins from this target even if this
        // one is cancelled part way.
        currentScale = targetStrength;
    }

    public ObjectAnimator scaleAnimator;

    /**
     * Builds a countdown of duration seconds that ticks every 100 ms; a duration of zero or less
     * leaves durationTimer as it was.
     */
    private void setDurationCounter(int duration) {
        if (duration > 0)
            durationTimer = new CountDownTimer(duration * 1000L, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the remaining whole seconds rounded up: 59,050 ms left shows "60s",
                    // and 58,950 ms shows "59s".
                    int i = (int) Math.ceil(millisUntilFinished / 1000.f);
                    LogUtils.logTrace(TAG, "" + i);
                    timerView.setText(String.format("%ss", i));
                }

                @Override
                public void onFinish() {
                    // Passing true keeps finishRecording from cancelling the timer that just
                    // ended; the result reaches the listener later, when the recorder posts its
                    // stop message.
                    finishRecording(true);
                }
            };
    }

    /**
     * 更改取消的状态
     *
     * @param cancel true 取消状态,false 普通状态
     */
    public void setCancelState(boolean cancel) {
        // The cancel look shows the cancel icon and the release-to-cancel title; the normal branch
        // brings back the recording icon but leaves the idle record icon hidden.
        if (cancel) {
            cancelIconView.setVisibility(VISIBLE);
            recordIconView.setVisibility(INVISIBLE);
            recordingIconView.setVisibility(INVISIBLE);
            recordView.setBackgroundColor(getResources().getColor(R.color.TX_CO_BLUEMAJ));
            timerView.setTextColor(getResources().getColor(R.color.TX_CO_WHITE));
            titleView.setTextColor(getResources().getColor(R.color.TX_CO_WHITE));
            titleView.setText(getResources().getString(R.string.tx_recorder_release_to_cancel, getDurationStr()));
        } else {
            cancelIconView.setVisibility(INVISIBLE);
            recordingIconView.setVisibility(VISIBLE);
            recordView.setBackgroundColor(getResources().getColor(R.color.TX_CO_BF8));
            timerView.setTextColor(getResources().getColor(R.color.TX_CO_BLUEMAJ));
            titleView.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
            titleView.setText(getResources().getString(R.string.tx_recorder_slide_up_to_cancel, getDurationStr()));
        }
    }

    /**
     * Runs from the permission callback, not from the touch itself.
     */
    public final void startRecording() {
        if (!pressed)
            return;
        // startTime is set at each start, so a new take within one second of the previous start is
        // refused and marked failed; the first take passes because startTime begins at 0.
        if (System.currentTimeMillis() - startTime < 1000) {
            if (recordListener != null)
                recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                        context.getString(R.string.tx_recorder_tips_interval_short)), "", 0);
            recordFailed = true;
            return;
        }
        File file = FileUtils2.getFile(context, Environment.DIRECTORY_MUSIC, TAG + System.currentTimeMillis() + ".mp3", true);
        if (file == null) {
            if (recordListener != null)
                recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                        context.getString(R.string.tx_record_file_error)), "", 0);
            return;
        }
        filePath = file.getAbsolutePath();
        recorder = new RecMicToMp3(filePath, 8000, true);
        // A Handler built with no arguments is bound to the looper of the thread calling
        // startRecording, so these messages are handled on that thread.
        recorder.setHandle(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://开始录音
                        // The countdown starts only when the recorder says it has begun, not when
                        // startRecording is called.
                        durationTimer.start();
                        break;
                    // Codes 2 through 8 share one path; setting recordFailed makes the later stop
                    // message delete the file.
                    case 2://录音失败
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        if (recordListener != null)
                            recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                                    TXRecorderView.this.context.getString(R.string.tx_recorder_tips_fail)), "", 0);
                        recordFailed = true;
                        break;
                    case 9://录音中，arg1 为音量
                        setSoundAnimation(msg.arg1);
                        break;
                    case 1://停止录音
                        // The handler is detached first, so this finished recorder sends no more
                        // messages to the view.
                        if (recorder != null)
                            recorder.setHandle(null);
                        // A cancelled or failed take ends here without calling the listener a
                        // second time.
                        if (stopped || recordFailed) {
                            deleteRecordFile();
                            return;
                        }
                        // With no listener set, the file is kept and nothing is reported.
                        if (recordListener != null) {
                            // Metadata gives milliseconds; when it can't be read (-1), the
                            // wall-clock time since startTime is used. Under 1000 ms the file is
                            // deleted and code 100 is reported; otherwise whole seconds, rounded
                            // down, are passed: 2,750 ms gives 2.
                            long duration = extractDuration(filePath);
                            if (duration < 0) {
                                duration = System.currentTimeMillis() - startTime;
                            }
                            if (duration < 1 * 1000) {
                                deleteRecordFile();
                                recordListener.onResult(RequestResult.fromCodeAndMessage(100L,
                                        context.getString(R.string.tx_recorder_tips_time_short)), "", 0);
                            } else
                                recordListener.onResult(RequestResult.fromCode(0L), filePath, (int) Math.floor(duration / 1000));
                        }
                        break;
                }
            }
        });
        // Both flags are cleared before the recorder starts, so an earlier failure or cancel does
        // not discard this take.
        recordFailed = false;
        stopped = false;
        outerBgView.setVisibility(VISIBLE);
        startTime = System.currentTimeMillis();
        recorder.start();
    }

    /**
     * A duration that divides evenly by 60 is shown in minutes, otherwise in seconds: 60 gives 1
     * minute, 90 gives 90 seconds, and 0 gives 0 minutes.
     */
    public String getDurationStr() {
        if (duration % 60 == 0) {
            return context.getString(R.string.tx_minute, duration / 60);
        } else {
            return context.getString(R.string.tx_second, duration);
        }
    }

    /**
     * 返回录音完成后生成的录音文件路径
     *
     * @return 录音文件路径
     */
    public String getRecordFilePath() {
        return filePath;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The recording look is shown and onStart is called before the storage and busy
            // checks, so the listener gets onStart even for a refused press.
            case MotionEvent.ACTION_DOWN:
                recordIconView.setVisibility(INVISIBLE);
                recordingIconView.setVisibility(VISIBLE);
                timerView.setTextColor(getResources().getColor(R.color.TX_CO_BLUEMAJ));
                titleView.setText(getResources().getString(R.string.tx_recorder_slide_up_to_cancel, getDurationStr()));
                outerBgView.setVisibility(VISIBLE);
                timerView.setVisibility(VISIBLE);
                if (recordListener != null)
                    recordListener.onStart();
                if (!isSdCardMounted()) {
                    if (recordListener != null)
                        recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                                context.getString(R.string.tx_recorder_tips_need_sdcard)), "", 0);
                    return false;
                }
                // Returning false declines the rest of this gesture, so no move or up events for
                // it arrive here.
                if (recorder != null && recorder.isRecording())
                    return false;
                downX = event.getX();
                downY = event.getY();
                pressed = true;
                // Recording starts later, when the permission result comes back.
                requestRecordPermission();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Euclidean distance in pixels from the down point, compared with 40 dp converted
                // to pixels; beyond it the cancel look is shown.
                moveDistance = (float) Math.sqrt(Math.abs(downX - event.getX()) * Math.abs(downX - event.getX()) + Math.abs(downY - event.getY()) * Math.abs(downY - event.getY()));
                setCancelState(moveDistance > DisplayUtils.dip2px(context, 40.0f));
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cleared first, so a permission grant that arrives after release will not start
                // recording.
                pressed = false;
                recordIconView.setVisibility(VISIBLE);
                recordingIconView.setVisibility(INVISIBLE);
                timerView.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
                titleView.setTextColor(getResources().getColor(R.color.TX_CO_BNINE));
                recordView.setBackgroundColor(getResources().getColor(R.color.TX_CO_BF8));
                titleView.setText(getResources().getString(R.string.tx_recorder_press_to_record, getDurationStr()));
                outerBgView.setVisibility(GONE);
                // The same 40 dp test is repeated on release, so where the finger lifts decides
                // between cancelling and finishing; a gesture taken over by a parent always cancels.
                moveDistance = (float) Math.sqrt(Math.abs(downX - event.getX()) * Math.abs(downX - event.getX()) + Math.abs(downY - event.getY()) * Math.abs(downY - event.getY()));
                if (event.getAction() == MotionEvent.ACTION_CANCEL || moveDistance > DisplayUtils.dip2px(context, 40.0f)) {
                    cancelRecording();
                } else {
                    finishRecording(false);
                }
                return true;
        }
        return false;
    }

    /**
     * stopped is set before the recorder stops, so its stop message deletes the file; the listener
     * is sent code 1012020009 right away, and the timer text goes back to the full duration.
     */
    public final void cancelRecording() {
        stopped = true;
        if (recorder != null)
            recorder.stop();
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        outerBgView.setVisibility(INVISIBLE);
        setCancelState(false);
        timerView.setText(String.format("%ss", duration));
        durationTimer.cancel();
        if (recordListener != null) {
            recordListener.onResult(RequestResult.fromCode(1012020009L), "", 0);
        }
    }

    /**
     * Subscribes to the permission request: a grant starts recording only while the view is shown,
     * and a denial or an exception thrown while subscribing reports an error and sets
     * recordFailed.
     */
    public final void requestRecordPermission() {
        try {
            PermissionRequester.requestRecordAudio(context).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        if (isShown())
                            startRecording();
                    } else {
                        if (recordListener != null) {
                            recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                                    context.getString(R.string.tx_recorder_tips_get_permission_fail)), "", 0);
                        }
                        recordFailed = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "catch exception when request permission, e:" + e.getLocalizedMessage());
            if (recordListener != null) {
                recordListener.onResult(RequestResult.fromCodeAndMessage(1012020002L,
                        context.getString(R.string.tx_recorder_tips_get_permission_error)), "", 0);
            }
            recordFailed = true;
        }
    }

    /**
     * 设置录制时长
     *
     * @param duration 时间，单位 s
     */
    public void setDuration(int duration) {
        // A new countdown is built only when the value changes, while the timer text is refreshed
        // on every call.
        if (duration != this.duration) {
            setDurationCounter(duration);
        }
        this.duration = duration;
        timerView.setText(String.format("%ss", duration));
        // title holds only the XML attribute; setTitle does not change it, so without that
        // attribute a title set at runtime is replaced by the default text here.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(context.getString(R.string.tx_recorder_press_to_record, getDurationStr()));
        }
    }

    /**
     * 设置标题文字
     *
     * @param str 文字
     */
    public void setTitle(String str) {
        // Changes the shown text only; the title field, which setDuration and initViews consult,
        // is left as it was.
        titleView.setText(str);
    }


    /**
     * 设置标题文字
     *
     * @param strId 文字资源ID
     */
    public void setTitle(@StringRes int strId) {
        setTitle(getResources().getString(strId));
    }

    /**
     * 设置标题字体大小
     *
     * @param size 单位 sp
     */
    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * 设置标题颜色
     *
     * @param colorId 颜色资源ID
     */
    public void setTitleColorResource(@ColorRes int colorId) {
        titleView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题是否展示
     *
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * 设置外层背景 drawable 资源
     *
     * @param bgId
     */
    public void setOuterBackground(@DrawableRes int bgId) {
        outerBgView.setBackgroundResource(bgId);
    }

    /**
     * 设置录音按钮提示图片 drawable 资源
     *
     * @param bgId
     */
    public void setRecordIcon(@DrawableRes int bgId) {
        recordIconView.setBackgroundResource(bgId);
    }

    /**
     * 设置取消按钮提示图片 drawable 资源
     *
     * @param bgId
     */
    public void setRecordCancelIcon(@DrawableRes int bgId) {
        cancelIconView.setBackgroundResource(bgId);
    }

    /**
     * 设置录制按钮事件监听
     *
     * @param listener
     */
    public void setRecordListener(RecordResultListener listener) {
        recordListener = listener;
    }

    /**
     * 设置录制计时器文字大小
     *
     * @param spSize
     */
    public void setTimerSize(int spSize) {
        timerView.setTextSize(spSize);
    }

    /**
     * 设置计时文字颜色
     *
     * @param colorId
     */
    public void setTimerColor(@ColorRes int colorId) {
        timerView.setTextColor(getResources().getColor(colorId));
    }


    /**
     * Deletes the file at the last path, but filePath itself is kept, so getRecordFilePath still
     * returns the deleted path.
     */
    public final void deleteRecordFile() {
        if (!TextUtils.isEmpty(filePath))
            try {
                new File(filePath).delete();
            } catch (Exception e) {
                LogUtils.logInfo(TAG, e);
            }
    }

    /**
     * 结束录制
     *
     * @param timeOut
     */
    public final void finishRecording(boolean timeOut) {
        // Unlike cancelRecording, this does not set stopped, so the recorder's stop message goes
        // on to report the file to the listener.
        if (recorder != null)
            recorder.stop();
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        outerBgView.setVisibility(INVISIBLE);
        timerView.setText(String.format("%ss", duration));
        // On timeout the timer has already finished, so only a manual finish cancels it.
        if (!timeOut)
            durationTimer.cancel();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Returns the length in milliseconds from the file's metadata, or -1 if the source can't be
     * opened or the key is missing, since Long.valueOf(null) throws NumberFormatException.
     */
    public final long extractDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        long duration = -1;
        try {
            mmr.setDataSource(path);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.valueOf(durationStr);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, e);
            duration = -1;
        } finally {
            try {
                // Released in finally, so the retriever is freed whether or not reading succeeded.
                mmr.release();
            } catch (java.io.IOException e) {
                LogUtils.logInfo(TAG, e);
            }
        }
        return duration;
    }

    /**
     * Recording writes to the shared music directory, so touch down refuses to start unless
     * external storage is mounted.
     */
    public final boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates the wake lock only; finishRecording releases it when it is held.
     */
    public final void initWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "hermes");
    }

    public final void readAttributes(AttributeSet attrs) {
        // Defaults when an attribute is absent: title and timer size 12, gray title and timer
        // colors, a 60-second duration, and the built-in wave, record and cancel drawables.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TXRecorderView);
        try {
            title = typedArray.getString(R.styleable.TXRecorderView_title);
            titleSize = typedArray.getDimension(R.styleable.TXRecorderView_titleSize, 12.0f);
            titleColor = typedArray.getColor(R.styleable.TXRecorderView_titleColor, Color.GRAY);
            outerBackgroundRes = typedArray.getResourceId(R.styleable.TXRecorderView_outerBackground, R.drawable.tx_ic_recorder_wave);
            typedArray.getResourceId(R.styleable.TXRecorderView_middleBackground, R.drawable.tx_ic_recorder_outer);
            duration = typedArray.getInteger(R.styleable.TXRecorderView_duration, 60);
            timerColor = typedArray.getColor(R.styleable.TXRecorderView_timerColor, Color.GRAY);
            timerSize = typedArray.getDimension(R.styleable.TXRecorderView_timerSize, 12.0f);
            iconRes = typedArray.getResourceId(R.styleable.TXRecorderView_icon, R.drawable.tx_ic_recorder_default);
            cancelIconRes = typedArray.getResourceId(R.styleable.TXRecorderView_cancelIcon, R.drawable.tx_ic_recorder_on_cancel);
        } finally {
            // Recycled in finally, so the array goes back even if reading an attribute throws.
            typedArray.recycle();
        }
        // Builds the first countdown from the attribute value; setDuration later rebuilds it only
        // when the value changes.
        setDurationCounter(duration);
    }

    public final void initViews() {
        // The layout is inflated into this view, so the lookups find the children it added.
        View v = View.inflate(context, R.layout.tx_layout_view_recorder, this);
        recordView = v.findViewById(R.id.record_view);
        recordingIconView = (ImageView) v.findViewById(R.id.ic_recording);
        titleView = (TextView) v.findViewById(R.id.record_title);
        outerBgView = (ImageView) v.findViewById(R.id.bg_record_outer);
        timerView = (TextView) v.findViewById(R.id.record_timer);
        recordIconView = (ImageView) v.findViewById(R.id.ic_record);
        cancelIconView = (ImageView) v.findViewById(R.id.record_cancel);

        // A title given as an attribute takes the place of the default press-to-record text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(context.getString(R.string.tx_recorder_press_to_record, getDurationStr()));
        }
        titleView.setTextSize(titleSize);
        titleView.setTextColor(titleColor);
        outerBgView.setBackgroundResource(outerBackgroundRes);
        recordIconView.setBackgroundResource(iconRes);
        cancelIconView.setBackgroundResource(cancelIconRes);
        // The timer first shows the full duration, for example "60s" with the default attributes.
        timerView.setText(String.format("%ss", duration));
        timerView.setTextColor(timerColor);
        timerView.setTextSize(timerSize);
    }
}
