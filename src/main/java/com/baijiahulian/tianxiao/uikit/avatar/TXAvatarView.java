/*
 * Draws a small mark bitmap in the lower right of a circular avatar image. The constructor reads
 * the mark resource and padding from XML attributes, and falls back to getDefaultMarkResourceId
 * when the mark attribute is absent; subclasses override that method. init decodes the bitmap
 * once. onDraw paints it after the avatar. setRemark swaps or clears it at runtime and forces a
 * redraw.
 */
package com.baijiahulian.tianxiao.uikit.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baijiahulian.common.image.CircleImageView;
import com.baijiahulian.tianxiao.base.R;

/**
 * <p>
 * 叠加处理的头像控件
 */
public class TXAvatarView extends CircleImageView {

    public int markResId;
    public int markPadding;

    public Bitmap markBitmap;
    public Paint markPaint;
    public Rect markBounds;
    public int markWidth;

    public TXAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXAvatarView);
        // getDefaultMarkResourceId runs inside this superclass constructor, so an override runs
        // before any field of the subclass is assigned.
        markResId = a.getResourceId(R.styleable.TXAvatarView_avatarMark, getDefaultMarkResourceId());
        markPadding = a.getDimensionPixelSize(R.styleable.TXAvatarView_avatarMarkPadding, 0);
        a.recycle();

        init();
    }


    /**
     * 0 means no mark, because init and setRemark decode only ids above 0.
     */
    public int getDefaultMarkResourceId() {
        return 0;
    }

    /**
     * When the id is 0 or less, markBitmap stays null and markWidth stays 0, and onDraw then skips
     * the mark. The paint and the rect are built once here so that onDraw reuses them on every
     * frame.
     */
    public final void init() {
        if (markResId > 0) {
            markBitmap = BitmapFactory.decodeResource(getResources(), markResId);
            markWidth = markBitmap.getWidth();
        }

        markPaint = new Paint();
        markPaint.setAntiAlias(true);

        markBounds = new Rect();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制角标
        if (markBitmap == null) {
            return;
        }

        Drawable drawable = getTopLevelDrawable();
        // Without a top drawable there are no image bounds to anchor the mark to.
        if (drawable == null) {
            return;
        }


        Rect bitmapBounds = drawable.getBounds();
        // Example: view width 100, padding 4, mark width 20 gives left = 76. The top uses the same
        // 76, and right/bottom come from drawable bounds (0,0,100,100) minus padding, so the rect
        // is 76,76,96,96. With a null source rect, drawBitmap scales the whole bitmap into that
        // rect.
        int left = getWidth() - markPadding - markWidth;
        markBounds.set(left, left, bitmapBounds.right - markPadding, bitmapBounds.bottom - markPadding);
        canvas.drawBitmap(markBitmap, null, markBounds, markPaint);
    }


    /**
     * An id of 0 or below clears the mark. invalidate makes onDraw run again with the new bitmap.
     */
    public void setRemark(int resId) {
        markResId = resId;
        if (resId > 0) {
            markBitmap = BitmapFactory.decodeResource(getResources(), markResId);
            markWidth = markBitmap.getWidth();
        } else {
            markBitmap = null;
            markWidth = 0;
        }
        invalidate();
    }
}
