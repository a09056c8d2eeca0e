/*
 * Draws a drawable inside a line of text so that it sits vertically centred in that line. During
 * layout, getSize reports the drawable's width and, when metrics are passed, rewrites them so the
 * line is as tall as the drawable. draw then places the drawable midway between the line's top and
 * bottom.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context,
            int drawableRes) {
        super(context, drawableRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
            int start, int end, float x,
            int top, int y, int bottom,
            Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable b = this.getDrawable();
        // The save here and the restore below keep the translate from shifting anything drawn
        // after this span.
        canvas.save();
        Intrinsics.checkNotNullExpressionValue(b, "b");
        // The offset is half of the spare height plus the line top. For example, top 0, bottom 60
        // and a drawable bottom of 40 give (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, (float) transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Drawable drawable = this.getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "d");
        Rect rect = drawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(rect, "d.bounds");
        if (fm != null) {
            // centre the line's metrics on the middle of the drawable
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int iBackPixel = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // For example, a font top of -40 and bottom of 10 with a drawable height of 40 give
            // fontHeight 50, iBackPixel 20 and quarter 12, so ascent becomes -32 and descent 8, a
            // 40-pixel line.
            int iFontPixel = iBackPixel - quarterFontHeight;
            fm.top = fm.ascent = -(iBackPixel + quarterFontHeight);
            fm.bottom = iFontPixel;
            fm.descent = iFontPixel;
        }

        // The bounds' right edge is used as the advance width, so the width equals the drawable
        // width only when its left bound is 0.
        return rect.right;
    }
}
