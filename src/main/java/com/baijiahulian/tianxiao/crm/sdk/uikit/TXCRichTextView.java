/*
 * A TextView that shows text parsed from HTML and lets its links be tapped and recolored.
 * setRichText turns HTML into spans. setCommonColor and setLinkColor each install
 * LinkMovementMethod, copy the current text into a builder, add ForegroundColorSpans around or
 * over every ClickableSpan, and set the copy back, so calling both layers the two colorings on the
 * same text. Each touch-down rewraps the text before normal touch handling runs. LinkSpan is a
 * ClickableSpan that reports a stored string to a listener and draws without an underline.
 */
package com.baijiahulian.tianxiao.crm.sdk.uikit;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TXCRichTextView extends TextView {

    public static class LinkSpan extends ClickableSpan {
        public String text;
        /**
         * Color.TRANSPARENT (0) means no custom color: updateDrawState then falls back to the
         * paint's own link color.
         */
        public int color = Color.TRANSPARENT;
        public OnLinkClickListener listener;

        public LinkSpan() {
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // A click with no listener is ignored. The listener receives the span's text field,
            // not the characters the span covers.
            if (listener != null) {
                listener.onLinkClick(text);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (color != Color.TRANSPARENT) {
                ds.setColor(color);
            } else {
                ds.setColor(ds.linkColor);  // 原先的颜色
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * Shared instance whose color setLinkColor updates.
     */
    public LinkSpan linkSpan = new LinkSpan();

    public int commonColor;
    public int linkColor;

    public TXCRichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The SpannableString copy keeps the existing spans and gains a transparent background
            // span over its whole length. It is set back before super handles the event, so
            // LinkMovementMethod works on the new text.
            SpannableString spannable = new SpannableString(getText());
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            spannable.setSpan(backgroundColorSpan, 0, getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannable);
        }
        return super.onTouchEvent(event);
    }

    public void setCommonColor(@ColorInt int commonColor) {
        // Installing LinkMovementMethod lets ClickableSpans receive taps. It is done even when the
        // text is not Spannable and nothing gets recolored.
        setMovementMethod(LinkMovementMethod.getInstance());
        this.commonColor = commonColor;
        CharSequence text = getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = ((Spannable) getText());
            ClickableSpan[] urlSpans = spannable.getSpans(0, end, ClickableSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // For a link at [4,8) in 13-character text, this colors 0..4 and 8..13 and leaves the
            // link range itself untouched.
            for (ClickableSpan c : urlSpans) {
                if (commonColor != 0)  // 如果颜色为#0(透明)  就不修改normal部分的颜色
                {
                    builder.setSpan(new ForegroundColorSpan(commonColor), 0, spannable.getSpanStart(c), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(commonColor), spannable.getSpanEnd(c), end, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The copy is set even when commonColor is 0, in which case it carries no added spans.
            setText(builder);
        }
    }

    public void setLinkColor(@ColorInt int linkColor) {
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.linkColor = linkColor;
        CharSequence text = getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = ((Spannable) getText());
            ClickableSpan[] urlSpans = spannable.getSpans(0, end, ClickableSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for (ClickableSpan c : urlSpans) {
                if (this.linkColor != 0)  // 如果颜色为#0(透明)  就不修改链接部分的颜色
                {
                    // Also stores the color on linkSpan, whose updateDrawState then paints with it
                    // instead of the paint's link color.
                    linkSpan.setColor(this.linkColor);
                    // Covers exactly the span's range, e.g. 4..8 for a link over characters 4 to
                    // 7.
                    builder.setSpan(new ForegroundColorSpan(linkColor), spannable.getSpanStart(c), spannable
                            .getSpanEnd(c), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(builder);
        }
    }

    public void setRichText(String richText) {
        // Html.fromHtml turns anchor tags into URLSpans, which are ClickableSpans that the color
        // setters find through getSpans. Colors set earlier are not reapplied here, so call the
        // setters after this.
        Spanned text = Html.fromHtml(richText);
        setText(text);
    }

    public interface OnLinkClickListener {
        void onLinkClick(String text);
    }
}
