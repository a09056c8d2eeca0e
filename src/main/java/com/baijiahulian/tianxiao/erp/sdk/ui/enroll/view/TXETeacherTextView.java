/*
 * TextView that draws an ellipsized copy of originalText sized to the space inside its padding.
 * Size or padding changes set pendingEllipsize, and onDraw recomputes the text before drawing.
 * fallbackText is used when nothing fits, and showEllipsisSuffix forces a trailing ellipsis.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class TXETeacherTextView extends AppCompatTextView {
    public boolean pendingEllipsize = false;

    public CharSequence originalText = null;

    public String fallbackText = "";

    public boolean showEllipsisSuffix = false;


    public TXETeacherTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }



    public final void updateEllipsizedText() {
        // Available width is the measured width minus both paddings. For example, 200 px wide with
        // 12 px on each side leaves 176 px.
        final CharSequence ellipsizedText = TextUtils.ellipsize(originalText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(ellipsizedText)) {
            setText(fallbackText);
        } else if (!ellipsizedText.toString().contains("…") && showEllipsisSuffix) {
            setText(ellipsizedText + "…");
        } else {
            setText(ellipsizedText);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (pendingEllipsize && originalText != null) {
            updateEllipsizedText();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pendingEllipsize = true;
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        pendingEllipsize = true;
    }
}
