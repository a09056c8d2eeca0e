/*
 * Draws three single-line strings left to right, separated by firstSpace and secondSpace, each
 * with its own color and size, and cuts one or two of them with a trailing ellipsis when together
 * they are wider than the view. initPaints builds the paints, the shared line height and the full
 * text widths. onMeasure compares those widths with the measured width and records in layoutMode
 * which texts to cut and how wide each may be; onDraw reads those fields and ellipsizes local
 * copies. The text setters re-measure and request a new layout, so a fresh onMeasure pass
 * recomputes the cut widths.
 */
package com.baijiahulian.tianxiao.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

public class TXThreeTextView extends View {

    public String firstText, secondText, thirdText;
    public TextPaint firstPaint, secondPaint, thirdPaint;
    public Paint.FontMetrics firstMetrics, secondMetrics, thirdMetrics;
    @ColorInt
    public int firstTextColor;
    @ColorInt
    public int secondTextColor;
    @ColorInt
    public int thirdTextColor;
    public float firstTextSize;
    public float secondTextSize;
    public float thirdTextSize;
    /**
     * Chooses which texts may be cut: 1 the first, 2 the second, 3 first and third, 4 first and
     * second, 5 second and third; 1 and 2 select layoutType 1, every other value layoutType 2.
     */
    public int ellipsisType = 1;//省略类型
    public int layoutType = 1;//布局类型
    /**
     * Full measured width of the first text, except after an overflowing onMeasure, where it holds
     * the width the first text may be cut to; the second and third widths follow the same rule.
     */
    public float firstWidth;//第一文本宽度
    public float secondWidth;//第二文本宽度
    public float thirdWidth;//第三文本宽度
    /**
     * Tallest of the three paints' bottom minus top, used as the view height and to center each
     * baseline.
     */
    public float lineHeight;//文本的行高
    public float firstSpace = 0;//第一文本和第二文本的距离
    public float secondSpace = 0;//第二文本和第三文本的距离
    /**
     * Set by onMeasure: -1 nothing cut, 1 first, 2 second, 3 third, 4 first and third, 5 first and
     * second, 6 second and third.
     */
    public int layoutMode = -1;//文本内容展示模式

    public TXThreeTextView(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public TXThreeTextView(Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.TXThreeTextView);
        if (typedArray != null) {
            firstText = typedArray.getString(R.styleable.TXThreeTextView_firstText);
            secondText = typedArray.getString(R.styleable.TXThreeTextView_secondText);
            thirdText = typedArray.getString(R.styleable.TXThreeTextView_thirdText);
            // Unset colors default to opaque black, and unset sizes to the TX_FT_BODY dimension.
            firstTextColor = typedArray.getColor(R.styleable.TXThreeTextView_firstTextColor, 0xff000000);
            secondTextColor = typedArray.getColor(R.styleable.TXThreeTextView_secondTextColor, 0xff000000);
            thirdTextColor = typedArray.getColor(R.styleable.TXThreeTextView_thirdTextColor, 0xff000000);
            float defaultTextSize = getResources().getDimension(R.dimen.TX_FT_BODY);
            firstTextSize = typedArray.getDimension(R.styleable.TXThreeTextView_firstTextSize, defaultTextSize);
            secondTextSize = typedArray.getDimension(R.styleable.TXThreeTextView_secondTextSize, defaultTextSize);
            thirdTextSize = typedArray.getDimension(R.styleable.TXThreeTextView_thirdTextSize, defaultTextSize);
            ellipsisType = typedArray.getInt(R.styleable.TXThreeTextView_ellipsisType, 1);
            firstSpace = typedArray.getDimension(R.styleable.TXThreeTextView_firstSpace, 0f);
            secondSpace = typedArray.getDimension(R.styleable.TXThreeTextView_secondSpace, 0f);
            typedArray.recycle();
        }
        // Must run after the attributes are read, since the paints take their colors and sizes
        // from those fields and the widths come from the texts.
        initPaints();
    }

    public final String ellipsize(String text, TextPaint paint, float width) {
        // TextUtils.ellipsize cuts the end to fit width; when it returns an empty string, a lone
        // ellipsis is used instead if that fits, otherwise the empty result is kept.
        CharSequence ellipsisText = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(ellipsisText)) {
            if (paint.measureText("…") <= width) {
                ellipsisText = "…";
            }
        }
        return ellipsisText.toString();
    }

    public final void initPaints() {
        firstPaint = new TextPaint();
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(firstTextColor);
        firstPaint.setTextAlign(Paint.Align.LEFT);
        firstPaint.setTextSize(firstTextSize);
        secondPaint = new TextPaint();
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(secondTextColor);
        secondPaint.setTextAlign(Paint.Align.LEFT);
        secondPaint.setTextSize(secondTextSize);
        thirdPaint = new TextPaint();
        thirdPaint.setAntiAlias(true);
        thirdPaint.setColor(thirdTextColor);
        thirdPaint.setTextAlign(Paint.Align.LEFT);
        thirdPaint.setTextSize(thirdTextSize);
        firstMetrics = firstPaint.getFontMetrics();
        secondMetrics = secondPaint.getFontMetrics();
        thirdMetrics = thirdPaint.getFontMetrics();
        // bottom minus top spans the font's full glyph box, e.g. top -30 and bottom 8 give 38.
        float firstLineHeight = firstMetrics.bottom - firstMetrics.top;
        float secondLineHeight = secondMetrics.bottom - secondMetrics.top;
        float thirdLineHeight = thirdMetrics.bottom - thirdMetrics.top;
        lineHeight = firstLineHeight;
        if (secondLineHeight > lineHeight) {
            lineHeight = secondLineHeight;
        }
        if (thirdLineHeight > lineHeight) {
            lineHeight = thirdLineHeight;
        }
        // Null texts become empty with width 0, so the later measureText and drawText calls get a
        // String.
        if (firstText == null) {
            firstText = "";
            firstWidth = 0;
        } else {
            firstWidth = firstPaint.measureText(firstText);
        }
        if (secondText == null) {
            secondText = "";
            secondWidth = 0;
        } else {
            secondWidth = secondPaint.measureText(secondText);
        }
        if (thirdText == null) {
            thirdText = "";
            thirdWidth = 0;
        } else {
            thirdWidth = thirdPaint.measureText(thirdText);
        }
        // Types 1 and 2 name a single text to cut, giving layoutType 1; layoutType 2 handles the
        // pairs, where one or both may be cut.
        if (ellipsisType == 1 || ellipsisType == 2) {
            layoutType = 1;
        } else {
            layoutType = 2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Truncated copies and their widths stay local, so the full texts remain for later passes.
        String firstText = this.firstText, secondText = this.secondText, thirdText = this.thirdText;
        float firstWidth = this.firstWidth, secondWidth = this.secondWidth, thirdWidth = this.thirdWidth;
        // Centers each text's glyph box in the line: with lineHeight 40, top -30 and bottom 8 the
        // baseline lands at 31, so the box spans 1 to 39.
        float firstBaseY = (lineHeight - firstMetrics.top - firstMetrics.bottom) / 2;
        float secondBaseY = (lineHeight - secondMetrics.top - secondMetrics.bottom) / 2;
        float thirdBaseY = (lineHeight - thirdMetrics.top - thirdMetrics.bottom) / 2;
        if (layoutType == 1) {
            if (layoutMode == -1) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                // In mode -1 everything fits, so each text starts after the previous one's full
                // width plus its gap.
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
            } else if (layoutMode == 1) {
                firstText = ellipsize(firstText, firstPaint, firstWidth);
                // Re-measuring gives the width actually drawn, which can be less than the budget,
                // so the next text starts right after the ellipsis rather than at the budget's
                // edge.
                firstWidth = firstPaint.measureText(firstText);
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
            } else if (layoutMode == 2) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                secondText = ellipsize(secondText, secondPaint, secondWidth);
                secondWidth = secondPaint.measureText(secondText);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
            }
            // Runs in every layoutType 1 mode, placing the third text after the first two widths
            // as they now stand.
            canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
        } else if (layoutType == 2) {
            if (layoutMode == -1) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 1) {
                firstText = ellipsize(firstText, firstPaint, firstWidth);
                firstWidth = firstPaint.measureText(firstText);
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 2) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                secondText = ellipsize(secondText, secondPaint, secondWidth);
                secondWidth = secondPaint.measureText(secondText);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 3) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                thirdText = ellipsize(thirdText, thirdPaint, thirdWidth);
                thirdWidth = thirdPaint.measureText(thirdText);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 4) {
                // Mode 4 cuts the first and third texts, each to the equal half computed in
                // onMeasure; the second keeps its full width.
                firstText = ellipsize(firstText, firstPaint, firstWidth);
                firstWidth = firstPaint.measureText(firstText);
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                thirdText = ellipsize(thirdText, thirdPaint, thirdWidth);
                thirdWidth = thirdPaint.measureText(thirdText);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 5) {
                firstText = ellipsize(firstText, firstPaint, firstWidth);
                firstWidth = firstPaint.measureText(firstText);
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                secondText = ellipsize(secondText, secondPaint, secondWidth);
                secondWidth = secondPaint.measureText(secondText);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            } else if (layoutMode == 6) {
                canvas.drawText(firstText, 0, firstBaseY, firstPaint);
                secondText = ellipsize(secondText, secondPaint, secondWidth);
                secondWidth = secondPaint.measureText(secondText);
                canvas.drawText(secondText, firstWidth + firstSpace, secondBaseY, secondPaint);
                thirdText = ellipsize(thirdText, thirdPaint, thirdWidth);
                thirdWidth = thirdPaint.measureText(thirdText);
                canvas.drawText(thirdText, firstWidth + secondWidth + firstSpace + secondSpace, thirdBaseY, thirdPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each pass starts from the full text widths, since a previous pass may have cut them.
        firstWidth = firstPaint.measureText(firstText);
        secondWidth = secondPaint.measureText(secondText);
        thirdWidth = thirdPaint.measureText(thirdText);
        // Starts as -1, so a fitting or unmeasured view draws every text in full.
        layoutMode = -1;
        int totalWidth = getMeasuredWidth();
        // With no width yet there is nothing to fit, so the height from super is kept and nothing
        // is cut.
        if (totalWidth <= 0) {
            return;
        }
        // Height is the tallest line height truncated to an int, whatever the height spec asks
        // for.
        setMeasuredDimension(totalWidth, (int) lineHeight);
        float firstTextWidth = firstWidth;
        float secondTextWidth = secondWidth;
        float thirdTextWidth = thirdWidth;
        // Only when the full widths plus both gaps exceed the view width is anything cut; an exact
        // fit still draws in full.
        if (totalWidth < firstTextWidth + secondTextWidth + thirdTextWidth + firstSpace + secondSpace) {
            if (layoutType == 1) {
                if (ellipsisType == 1) {
                    layoutMode = 1;
                    // The first text gets whatever the others leave: with width 300, second 80,
                    // third 60 and gaps of 10 and 10, it may take 140. If the others alone are
                    // wider than the view, the result is zero or negative.
                    firstWidth = totalWidth - secondTextWidth - thirdTextWidth - firstSpace - secondSpace;
                } else if (ellipsisType == 2) {
                    layoutMode = 2;
                    secondWidth = totalWidth - firstTextWidth - thirdTextWidth - firstSpace - secondSpace;
                }
            } else if (layoutType == 2) {
                if (ellipsisType == 3) {
                    // limitWidth is half the room left for the first and third texts after the
                    // second text and both gaps. Since their sum overflows that room, at least one
                    // exceeds the half, so one of the branches below always runs.
                    float limitWidth = (totalWidth - secondTextWidth - firstSpace - secondSpace) / 2;
                    if (firstTextWidth > limitWidth && thirdTextWidth > limitWidth) {
                        layoutMode = 4;
                        // Both are too long, so each gets the half: with width 300, second 40 and
                        // no gaps, first and third may take 130 each.
                        firstWidth = (totalWidth - secondTextWidth - firstSpace - secondSpace) / 2;
                        thirdWidth = firstWidth;
                    } else if (firstWidth > limitWidth) {
                        // Only the first is too long, so it gets the rest after the third's full
                        // width, e.g. first 200 and third 100 with the numbers above leave it 160.
                        layoutMode = 1;
                        firstWidth = totalWidth - secondWidth - thirdWidth - firstSpace - secondSpace;
                    } else if (thirdWidth > limitWidth) {
                        layoutMode = 3;
                        thirdWidth = totalWidth - firstWidth - secondWidth - firstSpace - secondSpace;
                    }
                } else if (ellipsisType == 4) {
                    // Same split as ellipsisType 3, with the first and second texts sharing the
                    // room left by the third.
                    float limitWidth = (totalWidth - thirdTextWidth - firstSpace - secondSpace) / 2;
                    if (firstTextWidth > limitWidth && secondTextWidth > limitWidth) {
                        layoutMode = 5;
                        firstWidth = (totalWidth - thirdTextWidth - firstSpace - secondSpace) / 2;
                        secondWidth = firstWidth;
                    } else if (firstWidth > limitWidth) {
                        layoutMode = 1;
                        firstWidth = totalWidth - secondWidth - thirdWidth - firstSpace - secondSpace;
                    } else if (secondWidth > limitWidth) {
                        layoutMode = 2;
                        secondWidth = totalWidth - firstWidth - thirdWidth - firstSpace - secondSpace;
                    }
                } else if (ellipsisType == 5) {
                    // Same split again for the second and third texts, within the room left by the
                    // first.
                    float limitWidth = (totalWidth - firstTextWidth - firstSpace - secondSpace) / 2;
                    if (secondWidth > limitWidth && thirdWidth > limitWidth) {
                        layoutMode = 6;
                        // When both are cut, each gets half of what the first leaves, less
                        // firstSpace; e.g. width 300, first 100 and firstSpace 10 give 90 each.
                        secondWidth = (totalWidth - firstWidth) / 2 - firstSpace;
                        thirdWidth = secondWidth;
                    } else if (secondWidth > limitWidth) {
                        layoutMode = 2;
                        secondWidth = totalWidth - firstWidth - thirdWidth - firstSpace - secondSpace;
                    } else if (thirdWidth > limitWidth) {
                        layoutMode = 3;
                        thirdWidth = totalWidth - firstWidth - secondWidth - firstSpace - secondSpace;
                    }
                }
            }
        }
    }


    /**
     * Null becomes empty. The width is stored right away, but onMeasure re-measures it;
     * requestLayout triggers that pass, so layoutMode is recomputed for the new text.
     */
    public void setFirstText(String firstText) {
        this.firstText = firstText;
        if (firstText == null) {
            this.firstText = "";
            firstWidth = 0;
        } else {
            firstWidth = firstPaint.measureText(firstText);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Same steps as setFirstText, for the second text.
     */
    public void setSecondText(String secondText) {
        this.secondText = secondText;
        if (secondText == null) {
            this.secondText = "";
            secondWidth = 0;
        } else {
            secondWidth = secondPaint.measureText(secondText);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Same steps as setFirstText, for the third text.
     */
    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
        if (thirdText == null) {
            this.thirdText = "";
            thirdWidth = 0;
        } else {
            thirdWidth = thirdPaint.measureText(thirdText);
        }
        requestLayout();
        invalidate();
    }
}
