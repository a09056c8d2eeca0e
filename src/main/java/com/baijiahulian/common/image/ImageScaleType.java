/*
 * Translates the library's scale types into Fresco's. An index is looked up in
 * ImageOptions.ScaleType's declaration order, and anything null, unknown or out of range becomes
 * center crop.
 */
package com.baijiahulian.common.image;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Maps the library's scale types (ImageOptions.ScaleType, or its index as the imageScaleType
 * attribute stores it) onto Fresco's.
 */
public class ImageScaleType {

    public static ScalingUtils.ScaleType changeToFrescoType(int index) {
        ImageOptions.ScaleType[] types = ImageOptions.ScaleType.values();
        // An index of -1, or one equal to the number of constants, falls back to CENTER_CROP
        // instead of throwing.
        if (index < 0 || index >= types.length) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }
        // Reordering the ScaleType constants changes what stored indexes, such as an
        // imageScaleType attribute value, mean.
        return changeToFrescoType(types[index]);
    }

    public static ScalingUtils.ScaleType changeToFrescoType(ImageOptions.ScaleType type) {
        if (type == null) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }
        switch (type) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case FOCUS_CROP:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            // Any constant not listed above maps to center crop.
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }
}
