/*
 * Draws a horizontal bar in three layers. The first is a stroked rounded outline. The second is a
 * rounded track filled by tiling a bitmap. The third is a solid rounded fill over the track, with
 * length progress/maxProgress of the track. initPaints derives every size from the tile bitmap's
 * height: the view height is fixed at three times that height, and the width comes from the
 * measure spec. setProgress and setEnabled only store state and invalidate, and onDraw rebuilds
 * the three rectangles and picks the fill color on each pass.
 */
package com.baijiahulian.tianxiao.views.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

public class TXVideoLoadingProgressBar extends View {

    /**
     * These rectangles are reused and rewritten in every onDraw, so drawing allocates no new
     * objects.
     */
    public RectF backgroundRect = new RectF(0, 0, 0, 0);
    public RectF thumbRect = new RectF(0, 0, 0, 0);
    public RectF progressRect = new RectF(0, 0, 0, 0);

    public float bandHeight;
    public float progressStrokeWidth;
    public float strokeWidth;
    public float thumbSize;

    /**
     * Progress is not clamped, so a value above maxProgress draws the fill past the end of the
     * track.
     */
    public int maxProgress = 100;
    public int progress = 0;
    public boolean enabled = true;
    public int viewHeight;

    public Paint borderPaint;
    public Paint tilePaint;
    public Paint progressPaint;

    public int activeColor;
    public int inactiveColor;


    public TXVideoLoadingProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXVideoLoadingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // The outline is 0.5 dp wide, converted to pixels.
        strokeWidth = DisplayUtils.dip2px(getContext(), 0.5f);
        activeColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BLUESEC);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.TX_CO_BNINE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.TX_CO_BNINE));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(activeColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.FILL);


        tilePaint = new Paint();
        tilePaint.setAntiAlias(true);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tx_ic_video_progress_tile);

        // The tile height sets the scale. A 10 px tile gives thumbSize 10, bandHeight 23 and
        // viewHeight 30.
        thumbSize = bitmap.getHeight();
        progressStrokeWidth = thumbSize;
        bandHeight = progressStrokeWidth * 2.3f;
        viewHeight = (int) (thumbSize * 3f);

        // REPEAT on both axes repeats the bitmap along the whole track width.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tilePaint.setShader(shader);
    }

    /**
     * With EXACTLY the spec size is used. Otherwise the suggested minimum plus padding is used,
     * and under AT_MOST the width takes the larger of that and the spec size, so it fills the
     * space offered, while the height takes the smaller. onMeasure uses only the width path.
     */
    public final int measureDimension(int measureSpec, boolean isWidth) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        int pad;
        if (isWidth) {
            pad = getPaddingLeft() + getPaddingRight();
        } else {
            pad = getPaddingTop() + getPaddingBottom();
        }
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() + pad : getSuggestedMinimumHeight() + pad;
            if (specMode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, specSize);
                } else {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (enabled) {
            progressPaint.setColor(activeColor);
        } else {
            progressPaint.setColor(inactiveColor);
        }


        // This centres the band vertically. With a view height of 30 and a band of 23 it is 3.5.
        float paddingY = (viewHeight - bandHeight) / 2f;
        float cornerRadius = bandHeight / 2f;

        //---------background
        backgroundRect.left = strokeWidth / 2f;
        backgroundRect.top = paddingY + strokeWidth / 2f;
        backgroundRect.right = (getWidth() - strokeWidth / 2f);
        backgroundRect.bottom = paddingY + bandHeight - strokeWidth / 2f;
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, borderPaint);

        //---------tiled track
        thumbRect.left = (cornerRadius - thumbSize / 2f);
        thumbRect.top = paddingY + (bandHeight - thumbSize) / 2f;
        thumbRect.right = (getWidth() - cornerRadius + thumbSize / 2f);
        thumbRect.bottom = paddingY + (bandHeight + thumbSize) / 2f;
        canvas.drawRoundRect(thumbRect, thumbSize / 2f, thumbSize / 2f, tilePaint);

        //---------progress bar
        progressRect.left = thumbRect.left;
        progressRect.top = thumbRect.top;
        // The fill grows from the track's left edge. A 200 px track at progress 50 of 100 ends 100
        // px from the left. The division happens in float because width() returns a float.
        progressRect.right = thumbRect.left + progress * thumbRect.width() / maxProgress;
        progressRect.bottom = thumbRect.bottom;
        canvas.drawRoundRect(progressRect, progressStrokeWidth / 2f, progressStrokeWidth / 2f, progressPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        // The height ignores the spec and padding and is always viewHeight.
        setMeasuredDimension(width, viewHeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The state is kept in this field, not in View's enabled flag, and onDraw reads it to
        // choose the fill color.
        this.enabled = enabled;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
