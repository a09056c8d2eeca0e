/*
 * A zoomable Fresco drawee view that, when built from XML, takes a placeholder image from layout
 * attributes and installs it in a new drawee hierarchy. It also catches and logs exceptions thrown
 * while a drawable is set, instead of letting them propagate.
 */
package com.baijiahulian.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.baijiahulian.common.image.zoomableImage.zoomable.ZoomableDraweeView;
import com.baijiahulian.tianxiao.base.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class ZoomableImageView extends ZoomableDraweeView {
    public static final String TAG = ZoomableImageView.class.getSimpleName();

    public ZoomableImageView(Context context) {
        super(context);
    }

    /**
     * Reads the custom imageSrc and imageScaleType attributes, falling back to android:src only
     * when imageSrc is absent. When either attribute gives a resource, it becomes the hierarchy's
     * placeholder at the chosen scale type.
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes there is nothing to read, so the view keeps whatever hierarchy the
        // superclass set up.
        if (null == attrs) return;
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        TypedArray styledSrc = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        try {
            int imageResId = styled.getResourceId(R.styleable.CommonImageView_imageSrc, 0);
            ScalingUtils.ScaleType imageScaleType = ImageScaleType.changeToFrescoType(styled.getInt(R.styleable.CommonImageView_imageScaleType, 6));
            int srcResId = styledSrc.getResourceId(0, 0);
            // imageSrc wins when both are given. For example, imageSrc unset and android:src set
            // gives android:src, while both set gives imageSrc.
            imageResId = (srcResId != 0 && imageResId == 0) ? srcResId : imageResId;
            // Without a resource the hierarchy is left untouched, so the scale type attribute
            // alone has no effect.
            if (imageResId != 0) {
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(getResources().getDrawable(imageResId), imageScaleType)
                        .build();
                setHierarchy(hierarchy);
            }
        } catch (Exception e) {
            Log.e(TAG, "common image get attr error, e:" + e.getLocalizedMessage());
        } finally {
            // Recycled in finally so both TypedArrays are released even when reading or building
            // the hierarchy throws.
            styled.recycle();
            styledSrc.recycle();
        }
    }

    /**
     * This constructor and the one-argument constructor read no attributes in this class, so no
     * placeholder is installed from XML through them.
     */
    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        try {
            super.setImageDrawable(drawable);
        } catch (Exception e) {
            Log.e(TAG, "catch exception when setImageDrawable, e:" + e.getLocalizedMessage());
        }
    }
}
