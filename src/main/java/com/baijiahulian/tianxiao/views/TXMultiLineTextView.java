/*
 * A TextView that, for multi-line text, breaks its text into lines itself by inserting newline
 * characters where the paint says a line is full, then shows that rewrapped copy. setText records
 * the caller's text in originalText and clears wrappedText. The next onDraw calls wrapText, which
 * fills wrappedText once and feeds it back through setText. The equality checks in setText let
 * that feedback, and repeated sets of the same text, pass without resetting the cache.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.LogUtils;

public class TXMultiLineTextView extends AppCompatTextView {
    public static final String TAG = TXMultiLineTextView.class.getName();

    /**
     * The caller's text as last given to setText, kept as a String; null becomes empty.
     */
    public CharSequence originalText;
    /**
     * Null means the current text has not been wrapped yet; once set, wrapText does nothing until
     * setText receives new text.
     */
    public CharSequence wrappedText;

    public TXMultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void wrapText() {
        if (wrappedText == null) {
            // When at most one line is allowed, no newlines are inserted and the original text is
            // cached as the wrapped text.
            if (getMaxLines() > 1) {
                float originWidth = getPaint().measureText(originalText.toString());
                String original = originalText.toString();
                int width = (int) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
                if (originWidth > width) {
                    boolean addSpace = false;
                    int start = 0;
                    int count = originalText.length();
                    StringBuilder builder = new StringBuilder();
                    while (start < count) {
                        if (addSpace)
                            builder.append("\n");
                        // breakText counts how many characters from start fit in the width.
                        // Forcing at least one keeps the loop moving when even one character is
                        // wider than the view.
                        int advance = (int) getPaint().breakText(originalText, start, count, true, width, null);
                        if (advance <= 0)
                            advance = 1;
                        String line = original.substring(start, start + advance);
                        int index = line.indexOf("\n");
                        // Example: if the fitted chunk is "ab\ncd", only "ab\n" is taken. The next
                        // chunk then starts at "cd" with no extra newline added.
                        if (index > -1) {
                            // 行内已有换行符，截到换行符为止，下一行前不再补换行
                            advance = index + 1;
                            line = original.substring(start, start + advance);
                            addSpace = false;
                        } else {
                            addSpace = true;
                        }
                        builder.append(line);
                        start += advance;
                    }
                    try {
                        wrappedText = builder.toString();
                        setText(wrappedText);
                    } catch (Exception e) {
                        LogUtils.logInfo(TAG, e);
                        wrappedText = originalText.toString();
                    }
                } else {
                    wrappedText = originalText.toString();
                }
            } else {
                wrappedText = originalText.toString();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        wrapText();
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Matching text is not treated as new. Setting the original again shows the cached wrap if
        // there is one, and the wrapped string coming back from wrapText is shown without clearing
        // the cache.
        if (TextUtils.equals(originalText, text) || TextUtils.equals(wrappedText, text)) {
            if (TextUtils.equals(originalText, text) && wrappedText != null)
                super.setText(wrappedText, type);
            else
                super.setText(text, type);
            return;
        }
        // A null text is stored as empty text.
        originalText = text == null ? "" : text.toString();
        wrappedText = null;
        super.setText(text, type);
    }
}
