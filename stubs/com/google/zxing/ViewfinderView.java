/*
 * Stand-in for the ZXing Barcode Scanner client's ViewfinderView (copied into the app's
 * com.google.zxing package; the Android client is not served): dims the camera preview outside the
 * scan frame, draws the frame, the hint below it and the points the decoder reports.
 */
package com.google.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> points = new ArrayList<>();
    private CameraManager cameraManager;
    private String hint;
    private boolean scannable = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setScannable(boolean scannable) {
        this.scannable = scannable;
        if (!scannable) {
            synchronized (points) {
                points.clear();
            }
        }
        postInvalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
            // Drops only the oldest point beyond 20; the ZXing client instead cuts the list back
            // to 10 once it passes 20.
            if (points.size() > 20) {
                points.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = cameraManager != null ? cameraManager.getFramingRect() : null;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(scannable ? Color.GREEN : Color.GRAY);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        if (hint != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(hint, width / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
        paint.setColor(Color.YELLOW);
        synchronized (points) {
            for (ResultPoint point : points) {
                // Points are offset from the frame's corner unscaled; the ZXing client scales them
                // from preview to frame size and also draws a laser line and the result image.
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
            }
        }
    }
}
