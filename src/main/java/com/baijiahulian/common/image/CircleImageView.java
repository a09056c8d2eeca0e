/*
 * The same image view as CommonImageView, with circle rounding set on its hierarchy once the
 * parent constructor has built it from the attributes.
 */
package com.baijiahulian.common.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * CommonImageView cropped to a circle.
 */
public class CircleImageView extends CommonImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super, so it applies to whichever hierarchy the attributes produced.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
