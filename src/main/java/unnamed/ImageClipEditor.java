/*
 * Implements the crop frame of an image editor. It keeps the clip rectangle in view coordinates,
 * reports which edge or corner a touch grabs, moves it within limit bounds, animates it into a
 * fitted position and draws it. The host first calls setBounds with the view size, which also
 * defines limitRect, then sizes the frame with resetSize or rotateBounds. During gestures it calls
 * anchorAt and moveAnchor, and afterwards startAnimation followed by repeated applyAnimation calls
 * with a fraction from 0 to 1. draw does nothing while the frame is hidden, and resetSize hides
 * it.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.baijiahulian.tianxiao.ui.iamgeeditor.core.clip.TXImageEditorClip;

public class ImageClipEditor implements TXImageEditorClip {

    public RectF clipRect = new RectF();

    public RectF startRect = new RectF();

    public RectF targetRect = new RectF();

    public RectF limitRect = new RectF();

    public RectF viewRect = new RectF();

    /**
     * 32 coordinates that Canvas.drawLines reads as 8 segments of x0, y0, x1, y1, relative to the
     * clip rectangle's top-left corner.
     */
    public float[] guideLines = new float[32];

    /**
     * Row 0 holds positions along the width and row 1 positions along the height, each scaled by
     * GRID_RATIOS and rebuilt on every draw.
     */
    public float[][] anchorPoints = new float[2][4];

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public boolean locked = false;

    public boolean hidden = true;

    public boolean animating = false;

    public Matrix rotateMatrix = new Matrix();

    public BlurMaskFilter shadowFilter;

    public ImageClipEditor() {
        new Path();
        shadowFilter = new BlurMaskFilter(SHADOW_BLUR_RADIUS, BlurMaskFilter.Blur.SOLID);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }


    @Override
    public Anchor anchorAt(float viewX, float viewY) {
        if (!Anchor.isCohesionContains(clipRect, -ANCHOR_TOUCH_RANGE, viewX, viewY)
                || Anchor.isCohesionContains(clipRect, ANCHOR_TOUCH_RANGE, viewX, viewY)) {
            return null;
        }

        Anchor anchor = null;
        int m = 0;
        float[] anchorCoh = Anchor.cohesion(clipRect, 0f);
        float[] xy = new float[] {viewX, viewY};
        // Entries 0 and 1 of the cohesion array are compared with x and entries 2 and 3 with y (i
        // >> 1). Each entry within ANCHOR_TOUCH_RANGE sets bit i, so a touch near entries 0 and 2
        // gives mask 0b0101 = 5, which Anchor.valueOf maps to an anchor or to null.
        for (int i = 0; i < anchorCoh.length; i++) {
            if (Math.abs(anchorCoh[i] - xy[i >> 1]) < ANCHOR_TOUCH_RANGE) {
                m |= 1 << i;
            }
        }
        anchor = Anchor.valueOf(m);

        if (anchor != null) {
            // Grabbing an anchor stops a running animation, so the drag and applyAnimation do not
            // both change clipRect.
            animating = false;
        }
        return anchor;
    }

    @Override
    public RectF offsetClipRect(float dx, float dy) {
        RectF rect = new RectF(clipRect);
        rect.offset(dx, dy);
        return rect;
    }

    @Override
    public RectF getTargetRect() {
        return targetRect;
    }

    @Override
    public void applyAnimation(float part) {
        if (animating) {
            // Each edge is interpolated linearly: with startRect.left 0, targetRect.left 100 and
            // part 0.5, left becomes 50; part 1 lands exactly on targetRect.
            clipRect.set(
                    startRect.left + (targetRect.left - startRect.left) * part,
                    startRect.top + (targetRect.top - startRect.top) * part,
                    startRect.right + (targetRect.right - startRect.right) * part,
                    startRect.bottom + (targetRect.bottom - startRect.bottom) * part
            );
        }
    }

    @Override
    public boolean startAnimation() {
        startRect.set(clipRect);
        targetRect.set(clipRect);
        // targetRect is the current frame fitted into limitRect with CLIP_MARGIN; animating
        // becomes true only when that fit moves the frame.
        ClipRectUtils.fitWithMargin(limitRect, targetRect, CLIP_MARGIN);
        return animating = !targetRect.equals(startRect);
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }

        float[] sizes = new float[] {
                clipRect.width(), clipRect.height()
        };

        for (int i = 0; i < anchorPoints.length; i++) {
            for (int j = 0; j < anchorPoints[i].length; j++) {
                anchorPoints[i][j] = sizes[i] * GRID_RATIOS[j];
            }
        }

        // bit i of the mask selects which grid position each line coordinate starts from
        for (int i = 0; i < guideLines.length; i++) {
            // Even indices take x values from the width row and odd indices take y values from the
            // height row, each shifted by an entry of LINE_OFFSETS and of LINE_SHIFTS.
            guideLines[i] = anchorPoints[i & 1][(179303760 >>> i) & 1]
                    + LINE_OFFSETS[LINE_OFFSET_INDEXES[i] & 3] + LINE_SHIFTS[LINE_OFFSET_INDEXES[i] >> 2];
        }

        // The frame is drawn twice: first as a translucent black, blurred stroke that forms a
        // shadow, then as a sharp white stroke on top, with the mask filter cleared in between.
        paint.setStrokeWidth(FRAME_STROKE_WIDTH);
        paint.setColor(0x40000000);
        paint.setMaskFilter(shadowFilter);
        canvas.drawRect(clipRect, paint);


        paint.setColor(Color.WHITE);
        paint.setMaskFilter(null);
        canvas.drawRect(clipRect, paint);

        // Moving the canvas origin to the frame's corner makes the relative guide line coordinates
        // land inside the frame.
        canvas.translate(clipRect.left, clipRect.top);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(GRID_STROKE_WIDTH);
        canvas.drawLines(guideLines, paint);
    }

    @Override
    public void moveAnchor(Anchor anchor, float dx, float dy) {
        anchor.move(limitRect, clipRect, dx, dy);
    }

    public final void resetSize(float width, float height) {
        setHidden(true);
        clipRect.set(0, 0, width, height);
        // The frame starts at the origin with the given size, is fitted into limitRect, and
        // targetRect is set to match it.
        ClipRectUtils.fitWithMargin(limitRect, clipRect, CLIP_MARGIN);
        targetRect.set(clipRect);
    }

    @Override
    public void rotateBounds(RectF bounds, float degrees) {
        RectF rect = new RectF();
        // Rotating the bounds about their center and taking the enclosing rectangle sizes the
        // frame to the rotated image: 200 by 100 turned 90 degrees gives 100 by 200.
        rotateMatrix.setRotate(degrees, bounds.centerX(), bounds.centerY());
        rotateMatrix.mapRect(rect, bounds);
        this.resetSize(rect.width(), rect.height());
    }

    @Override
    public void setBounds(float width, float height) {
        viewRect.set(0, 0, width, height);
        // The limit keeps the full width but only 85 percent of the height: a 1000 by 2000 view
        // gives a 1000 by 1700 limit.
        limitRect.set(0, 0, width, height * 0.85f);
        // An empty clip rectangle is left alone until resetSize gives it a size.
        if (!clipRect.isEmpty()) {
            ClipRectUtils.fitCenter(limitRect, clipRect);
            targetRect.set(clipRect);
        }
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void setIgnoreTouch(boolean ignore) {
        return;
    }

    @Override
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
