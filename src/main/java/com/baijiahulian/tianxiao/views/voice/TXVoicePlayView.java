/*
 * Draws a round voice play button: a filled background circle with a play icon, or a stop icon
 * plus a progress arc, depending on status. The constructor reads colors, icon resources and the
 * arc width from styled XML attributes, then initPaints copies them into the Paint objects that
 * onDraw reuses. The callbacks onProgress and onStatusChanged store progress, duration and status,
 * request a redraw, and pass whole seconds to the optional PlaybackListener through
 * notifyProgress. A status of 0 or 1 picks the play or the stop drawing; any other value draws
 * nothing in the switch.
 */
package com.baijiahulian.tianxiao.views.voice;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

import unnamed.PlaybackProgressListener;
import unnamed.SharedAudioPlayer;

/**
 * 语音播放按钮
 */
public class TXVoicePlayView extends View implements PlaybackProgressListener {
    /**
     * Status 0 draws the play icon with no arc; status 1 draws the stop icon, the pressed
     * background color and the progress arc. Because status starts at 0, a new view shows the play
     * state.
     */
    private static final int STATUS_PLAY = 0;
    private static final int STATUS_STOP = 1;
    /**
     * Paints are built once in initPaints and reused every frame; the two RectF fields are
     * refilled in each onDraw rather than reallocated.
     */
    public Paint progressPaint;
    public Paint bgCirclePaint;
    public Paint startPaint;
    public Paint stopPaint;
    public RectF bounds = new RectF();
    public RectF circleBounds = new RectF();

    public int progressColor;
    public int bgCircleColor;
    public int bgCirclePressedColor;
    public int startColor;
    public int startRes;
    public Bitmap startBitmap;
    public int stopColor;
    public int stopRes;
    public Bitmap stopBitmap;

    public float progressWidth;
    /**
     * progress and duration share one unit, which notifyProgress treats as milliseconds by
     * dividing by 1000. The defaults 0 and 100 give an empty arc until onProgress runs.
     */
    public int progress = 0;
    public int duration = 100;
    public int status;

    /**
     * Read by notifyProgress for its playing flag and released by releasePlayer; it is never
     * assigned in this class.
     */
    public SharedAudioPlayer player;

    public TXVoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to a library color, and progressWidth falls back to 4dp. A
     * resource id of 0 means no icon bitmap, so onDraw draws a shape instead. initPaints must run
     * after the attributes are read, because the paints copy these field values.
     */
    public TXVoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TXVoicePlayView);
        progressColor = array.getColor(R.styleable.TXVoicePlayView_progressColor,
                ContextCompat.getColor(context, R.color.tx_blue_light));
        bgCircleColor = array.getColor(R.styleable.TXVoicePlayView_bgCircleColor,
                ContextCompat.getColor(context, R.color.TX_CO_BLUESEC));
        bgCirclePressedColor = array.getColor(R.styleable.TXVoicePlayView_bgCirclePressedColor,
                ContextCompat.getColor(context, R.color.tx_deep_blue));
        startColor = array.getColor(R.styleable.TXVoicePlayView_startColor,
                ContextCompat.getColor(context, R.color.tx_white));
        startRes = array.getResourceId(R.styleable.TXVoicePlayView_startRes,
                0);
        stopColor = array.getColor(R.styleable.TXVoicePlayView_stopColor,
                ContextCompat.getColor(context, R.color.tx_white));
        stopRes = array.getResourceId(R.styleable.TXVoicePlayView_stopRes,
                0);
        progressWidth = array.getDimension(R.styleable.TXVoicePlayView_progressWidth,
                dpToPx(getResources(), 4));
        array.recycle();
        initPaints();
    }

    /**
     * Turns progress into sweep degrees, e.g. 250 of 1000 gives 90. A zero duration returns 0 so
     * the float division never yields a NaN or infinite sweep.
     */
    private float getProgressAngle() {
        if (duration == 0) return 0;
        else return ((float) progress) / duration * 360;
    }

    /**
     * The current second is truncated while the total is rounded: with both values at 59600, curr
     * becomes 59 but dura becomes rint(59.6) = 60.
     */
    public final void notifyProgress() {
        if (listener != null) {
            int curr = progress / 1000;
            int dura = (int) Math.rint(duration / 1000.0f);

            listener.onPlaybackUpdate(player.isPlaying(), curr, dura);
        }
    }

    /**
     * Multiplies by screen density and adds 0.5; for example 4dp at density 2 returns 8.5.
     */
    public final float dpToPx(Resources res, float dp) {
        return (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only the progress paint is stroked with progressWidth, so the arc is an outline while the
     * circle and icons are filled. A bitmap is decoded only for a non-zero resource id; otherwise
     * it stays null and onDraw falls back to the drawn triangle or rounded square.
     */
    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressWidth);

        bgCirclePaint = new Paint();
        bgCirclePaint.setColor(bgCircleColor);
        bgCirclePaint.setAntiAlias(true);

        startPaint = new Paint();
        startPaint.setColor(startColor);
        startPaint.setAntiAlias(true);

        stopPaint = new Paint();
        stopPaint.setColor(stopColor);
        stopPaint.setAntiAlias(true);
        stopPaint.setStyle(Paint.Style.FILL);

        if (startRes != 0) {
            startBitmap = BitmapFactory.decodeResource(getResources(), startRes);
        }
        if (stopRes != 0) {
            stopBitmap = BitmapFactory.decodeResource(getResources(), stopRes);
        }
    }

    /**
     * Updates the field and progressPaint, so the redraw shows the new value.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * The field alone is enough, because the play branch of onDraw copies bgCircleColor into the
     * paint on every frame.
     */
    public void setBgCircleColor(int bgCircleColor) {
        this.bgCircleColor = bgCircleColor;
        invalidate();
    }

    public void releasePlayer() {
        player.release();
    }

    /**
     * Releases the shared player only when status is not STATUS_PLAY.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (status != STATUS_PLAY) {
            releasePlayer();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The arc oval is inset by progressWidth on all sides, so the stroke, which is centered on
        // the oval, stays inside the view.
        bounds.set(progressWidth, progressWidth, width - progressWidth, height - progressWidth);

        // With width 100 and progressWidth 8, the radius is 38; the arc oval has radius 42, so its
        // stroke spans radii 38 to 46 and the circle fills up to the arc's inner edge.
        float bgRadius = (width - progressWidth * 3) / 2;

        // The icon box is a square a quarter of the width, and its top reuses its left, both
        // derived from width. For width 100 that gives side 25, left 37.5, right 62.5, and
        // START_OFFSET = (25 - 17.625) / 4, about 1.84.
        float START_WIDTH = width / 4.0f;
        float START_LEFT = (width - START_WIDTH) / 2.0f;
        float START_RIGHT = START_LEFT + START_WIDTH;
        float START_TOP = START_LEFT;
        float START_BOTTOM = START_TOP + START_WIDTH;
        float START_OFFSET = (START_WIDTH - 1.41f * (START_WIDTH / 2.0f)) / 4.0f;
        circleBounds.set(START_LEFT, START_TOP, START_RIGHT, START_BOTTOM);

        switch (status) {
            case STATUS_PLAY:
                bgCirclePaint.setColor(bgCircleColor);
                canvas.drawCircle(width / 2.0f, height / 2.0f, bgRadius, bgCirclePaint);

                // For width 100 the triangle's vertical edge sits at x ≈ 44.47, running from y ≈
                // 35.66 to 64.34, and its tip is at (64.34, 50). The box is widened by
                // START_OFFSET on each side before the points are taken.
                if (startBitmap == null) {
                    // default play icon: a triangle
                    Path path = new Path();
                    float CIRCLE_START_LEFT = START_LEFT - START_OFFSET;
                    float CIRCLE_START_RIGHT = START_RIGHT + START_OFFSET;
                    float CIRCLE_START_TOP = START_TOP - START_OFFSET;
                    float CIRCLE_START_BOTTOM = START_BOTTOM + START_OFFSET;
                    float CIRCLE_START_OFFSET = 1.41f * (START_WIDTH / 2.0f);
                    float CENTER_X = CIRCLE_START_LEFT + CIRCLE_START_OFFSET / 2.0f;

                    path.moveTo(CENTER_X, CIRCLE_START_TOP);
                    path.lineTo(CENTER_X, CIRCLE_START_BOTTOM);
                    path.lineTo(CIRCLE_START_RIGHT, START_TOP + START_WIDTH / 2.0f);
                    path.close();
                    canvas.drawPath(path, startPaint);
                } else {
                    // A bitmap wider than the box is scaled to a START_WIDTH square and stored
                    // back in the field, so later frames skip the scaling. A smaller bitmap keeps
                    // its own size and is centered by its own dimensions.
                    if (startBitmap.getWidth() > START_WIDTH) {
                        startBitmap = Bitmap.createScaledBitmap(startBitmap, (int)START_WIDTH,
                                (int)START_WIDTH, true);
                    }
                    int left = (width - startBitmap.getWidth()) / 2;
                    int top = (height - startBitmap.getHeight()) / 2;
                    canvas.drawBitmap(startBitmap, left, top, null);
                }
                break;
            case STATUS_STOP:
                bgCirclePaint.setColor(bgCirclePressedColor);
                canvas.drawCircle(width / 2.0f, height / 2.0f, bgRadius, bgCirclePaint);

                if (stopBitmap == null) {
                    // Without a stop bitmap, a rounded square with a 4px corner radius fills the
                    // icon box.
                    canvas.drawRoundRect(circleBounds, 4, 4, stopPaint);
                } else {
                    if (stopBitmap.getWidth() > START_WIDTH) {
                        stopBitmap = Bitmap.createScaledBitmap(stopBitmap, (int)START_WIDTH,
                                (int)START_WIDTH, true);
                    }
                    int left = (width - stopBitmap.getWidth()) / 2;
                    int top = (height - stopBitmap.getHeight()) / 2;
                    canvas.drawBitmap(stopBitmap, left, top, null);
                }
                // Sweeps clockwise from 270°, the top of the oval. It is drawn after the icon, and
                // only in the stop state.
                canvas.drawArc(bounds, 270, getProgressAngle(), false, progressPaint);
                break;
        }
    }

    @Override
    public void onProgress(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
        invalidate();
        notifyProgress();
    }

    @Override
    public void onShowTime(int currentPosition) {

    }

    @Override
    public void onStatusChanged(int status) {
        // Setting status changes which branch onDraw takes, and notifyProgress reports the
        // player's playing flag along with the last known seconds.
        this.status = status;
        invalidate();
        notifyProgress();
    }

    /**
     * Receives the player's playing flag, the current position truncated to seconds and the
     * duration rounded to seconds.
     */
    public interface PlaybackListener {
        void onPlaybackUpdate(boolean isPlaying, int currentS, int totalS);
    }

    public PlaybackListener listener;
}
