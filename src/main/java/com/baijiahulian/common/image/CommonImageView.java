/*
 * A Fresco drawee view that builds its hierarchy from layout attributes at construction and keeps
 * the uri of the current load. It lazily creates one controller listener that forwards Fresco's
 * final-image and failure callbacks to an IImageLoadListener. ImageLoader.load fills uri, and the
 * load listener when one is given, before each request. The callbacks read both fields when they
 * fire, not when the load started.
 */
package com.baijiahulian.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.baijiahulian.tianxiao.base.R;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The library's image view, on Fresco. ImageLoader.displayImage loads into it; the imageSrc
 * (or android:src) attribute sets a placeholder, and subclasses shape the hierarchy through
 * getInnerHierarchy.
 */
public class CommonImageView extends SimpleDraweeView {
    public static final String TAG = CommonImageView.class.getSimpleName();

    /**
     * Public and read directly by ImageLoader.load, which reports an empty uri through it.
     */
    public IImageLoadListener imageLoadListener;
    /** The uri of the load in progress or last done. */
    public String uri;
    /**
     * Created on the first getListener call and reused for every later load.
     */
    public ControllerListener<ImageInfo> listener;

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no attributes, as for a view created in code, the default hierarchy from super is
        // kept.
        if (attrs == null) {
            return;
        }
        // getInnerHierarchy can be overridden and is called from the constructor, so a subclass
        // override runs before that subclass's own fields are initialized.
        GenericDraweeHierarchy hierarchy = getInnerHierarchy(context, attrs);
        if (hierarchy != null) {
            setHierarchy(hierarchy);
        }
    }

    /**
     * Builds the hierarchy from the imageSrc/imageScaleType attributes; null keeps Fresco's.
     */
    public GenericDraweeHierarchy getInnerHierarchy(Context context, AttributeSet attrs) {
        // Two typed arrays are read: the library's styleable and one holding only android:src.
        // Both are recycled in finally, even when reading fails.
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        TypedArray styledSrc = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        try {
            int imageResId = styled.getResourceId(R.styleable.CommonImageView_imageSrc, 0);
            int srcResId = styledSrc.getResourceId(0, 0);
            // imageSrc wins, and android:src is used only when imageSrc is missing. With imageSrc
            // 0 and src set to a drawable, that drawable is used; when both are set, imageSrc is
            // used.
            imageResId = (srcResId != 0 && imageResId == 0) ? srcResId : imageResId;
            if (imageResId != 0) {
                // The default index 6 is used when the attribute is absent. The index is looked up
                // in ImageOptions.ScaleType's order, and an out-of-range value falls back to
                // centre crop.
                return new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(getResources().getDrawable(imageResId),
                                ImageScaleType.changeToFrescoType(styled.getInt(R.styleable.CommonImageView_imageScaleType, 6)))
                        .build();
            }
        } catch (Exception e) {
            // Any failure while reading attributes is logged, and returning null keeps the default
            // hierarchy.
            Log.e(TAG, "common image get attr error, e:" + e.getLocalizedMessage());
        } finally {
            styled.recycle();
            styledSrc.recycle();
        }
        return null;
    }

    public void setImageLoadListener(IImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /**
     * Controller listener that reports the load to the image load listener set on this view.
     */
    public ControllerListener<ImageInfo> getListener() {
        if (listener == null) {
            listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (imageLoadListener != null) {
                        // A null imageInfo is reported as 0 × 0 instead of failing.
                        int width = imageInfo != null ? imageInfo.getWidth() : 0;
                        int height = imageInfo != null ? imageInfo.getHeight() : 0;
                        // The bitmap is rendered again from the view's current drawable, so it is
                        // null if the view has not been laid out yet.
                        imageLoadListener.onSuccess(uri, CommonImageView.this, getBitmap(), width, height);
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (imageLoadListener != null) {
                        // The message is null when Fresco passes no throwable.
                        imageLoadListener.onFailed(uri, CommonImageView.this,
                                new ImageLoadError(throwable != null ? throwable.getMessage() : null, throwable));
                    }
                }
            };
        }
        return listener;
    }

    /**
     * What the view shows now, drawn into a bitmap of the view's size; null before layout.
     */
    public Bitmap getBitmap() {
        // The top-level drawable is the whole hierarchy (placeholder, image and overlays), so the
        // bitmap shows what is on screen at the view's size, not the image's size.
        Drawable drawable = getTopLevelDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes a pixel, so a 1080 × 1080 view gives a bitmap of about 4.7 MB. It
        // is allocated on every call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
