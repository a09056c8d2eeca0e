/*
 * Image view that applies rounded corners and a border, taken from the RoundedImageView
 * attributes, to its drawee hierarchy.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

/**
 * 圆角图片，圆角半径、边框宽度和边框颜色可通过属性设置
 */
public class TXRoundImageView extends CommonImageView {

    public static final String TAG = TXRoundImageView.class.getSimpleName();

    public TXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TXRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public GenericDraweeHierarchy getInnerHierarchy(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        GenericDraweeHierarchy hierarchy = null;
        try {
            // A missing attribute gives -1, which the checks below replace: the radius becomes 3
            // dp converted to pixels and the border width becomes 0.
            float roundRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_riv_corner_radius, -1);
            int borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_riv_border_width, -1);
            if (roundRadius < 0) {
                // NOTE：注意这里的单位，只能使用像素值
                roundRadius = DisplayUtils.dip2px(context, 3);
            }
            if (borderWidth < 0) {
                borderWidth = DisplayUtils.dip2px(context, 0);
            }

            int borderColor = typedArray.getColor(R.styleable.RoundedImageView_riv_border_color, Color.BLACK);
            // The same radius is used for all four corners, and the border color falls back to
            // black when unset.
            RoundingParams params = RoundingParams.fromCornersRadius(roundRadius);
            params.setBorder(borderColor, borderWidth);
            // An existing hierarchy is updated in place; otherwise a new one is built with these
            // rounding params.
            hierarchy = getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setRoundingParams(params).build();
            } else {
                hierarchy.setRoundingParams(params);
            }

        } catch (Exception e) {
            // Failures are only logged, so hierarchy can still be null after this block.
            Log.e(TAG, "circle image get attr error, e:" + e.getLocalizedMessage());
        } finally {
            typedArray.recycle();
        }

        // If attribute reading threw before the assignment, this returns the current hierarchy
        // unchanged, which may itself be null.
        if (hierarchy == null) {
            hierarchy = getHierarchy();
        }
        return hierarchy;
    }
}
