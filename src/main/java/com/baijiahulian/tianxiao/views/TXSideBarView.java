/*
 * Draws a vertical column of letters against the right edge, centred vertically, and turns touches
 * on it into letter selections. onMeasure derives the row height, column width, touch area and
 * first baseline from the text paint. Drawing and touch handling both rely on those values, so
 * they hold only after a measure pass. A touch that starts inside the column selects the letter
 * under the finger and reports it to the listener on down, move and up. While the finger is down,
 * the letter is drawn larger and colored, and a bubble showing it appears to the left.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

import java.util.Arrays;
import java.util.List;

public class TXSideBarView extends View {

    public List<String> letters;

    public float maxLetterWidth;
    public float itemHeight;
    public float lettersHeight;
    /**
     * -1 when nothing is selected; otherwise an index into letters.
     */
    public int selectedIndex = -1;

    public Paint textPaint = new Paint();
    public int letterColor; // 字体颜色
    public int tipTextColor; // 提示字体颜色
    public int tipBackgroundColor; // 提示背景颜色
    public float letterSize; // 字体大小
    public float selectLetterSize; // 被选中字体大小
    public float tipTextSize; // 提示字体大小
    public Paint highlightPaint = new Paint();

    public Paint tipPaint = new Paint();
    public OnIndexSelectedListener listener;

    public Path tipPath = new Path();
    public RectF tipRect = new RectF();

    /**
     * True only between a down inside touchArea and the following up or cancel.
     */
    public boolean touching = false;
    public RectF touchArea = new RectF();

    public float tipOffset;
    public float letterCentreY;
    public int selectLetterColor;
    public float tipPopWidth; // 提示宽度
    public float tipPopMargin; // 提示相对于字体的间距

    public TXSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Handles touches here rather than in onTouchEvent. The index is recomputed from Y on every
     * event and clamped to the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float posY = event.getY();
        float posX = event.getX();
        selectedIndex = indexOf(posY);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the column leaves the gesture to other views,
                // and the rest of that gesture is not delivered here.
                if (!touchArea.contains(posX, posY)) {
                    selectedIndex = -1;
                    return false;
                }
                touching = true;
                if (listener != null)
                    listener.onLetterSelected(letters.get(selectedIndex));
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching && listener != null)
                    listener.onLetterSelected(letters.get(selectedIndex));
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null)
                    listener.onLetterSelected(letters.get(selectedIndex));
                // Up and cancel both report the final letter, then clear the selection and hide
                // the tip.
                selectedIndex = -1;
                touching = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    public final void drawLetters(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            if (i == selectedIndex) {
                textPaint.setColor(selectLetterColor);
                textPaint.setFakeBoldText(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(selectLetterSize);
            }
            float offsetY = letterCentreY + i * itemHeight;
            // Text is centre-aligned, so x is the middle of the rightmost maxLetterWidth column
            // inside the right padding.
            float offsetX = getWidth() - getPaddingRight() - maxLetterWidth / 2.f;
            canvas.drawText(letters.get(i), offsetX, offsetY, textPaint);
            // The paint is reset after every letter, so only the selected one is drawn bold,
            // larger and in the select color.
            textPaint.setColor(letterColor);
            textPaint.setTextSize(letterSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setFakeBoldText(false);
        }
    }

    public final void drawTip(Canvas canvas) {
        tipPath.reset();
        if (!touching || selectedIndex < 0) {
            return;
        }
        canvas.drawColor(getResources().getColor(android.R.color.transparent));
        int radius = (int) (tipPopWidth / 2);
        // tipOffset covers the bubble, the gap and the column, so the bubble's right edge sits
        // tipPopMargin to the left of the letters.
        float tipRectLeft = getWidth() - tipOffset - getPaddingRight();
        // The bubble's bottom edge is at the vertical centre of the selected letter's row, less
        // the top padding.
        float tipRectTop =
                (getMeasuredHeight() - lettersHeight)/2 + selectedIndex * itemHeight + itemHeight / 2 - tipPopWidth - getPaddingTop();
        float tipRectRight = tipRectLeft + tipPopWidth;
        float tipRectBottom = tipRectTop + tipPopWidth;
        tipRect.set(tipRectLeft, tipRectTop, tipRectRight, tipRectBottom);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left. The bottom-right corner
        // stays square and points at the selected letter.
        tipPath.addRoundRect(tipRect, new float[]{radius, radius, radius, radius, 0, 0, radius, radius}, Path.Direction.CW);
        canvas.drawPath(tipPath, highlightPaint);
        Paint.FontMetrics metrics = tipPaint.getFontMetrics(); // 计算文本位置,计算底部和顶部的差值再除以2
        float textDiff = Math.abs(-metrics.bottom - metrics.top) / 2;
        float x = tipRectLeft + tipPopWidth / 2;
        float y = tipRectTop + tipPopWidth / 2 + textDiff;


        canvas.drawText(letters.get(selectedIndex), x, y, tipPaint);
    }

    public List<String> getLetters() {
        return letters;
    }

    /**
     * Subtracts the gap above the centred column, divides by the row height, then clamps to
     * 0..size-1. Example: height 600, column 540 and row 20 give a gap of 30, so Y 100 becomes 70
     * and index 3.
     */
    public final int indexOf(float posY) {
        posY -= (getHeight() - lettersHeight) / 2.f;
        if (posY <= 0) {
            return 0;
        }
        int index = (int) (posY / itemHeight);
        return index >= letters.size() ? (letters.size() -1) : index;
    }

    public final void initAttributes(AttributeSet attrs) {
        // Defaults come from resources, and attributes override them when present.
        letters = Arrays.asList(getResources().getStringArray(R.array.sideBarLetters));
        letterColor = getResources().getColor(R.color.TX_CO_BLACK);
        letterSize = getResources().getDimension(R.dimen.TX_FT_20);
        selectLetterColor = getResources().getColor(R.color.TX_CO_BLUE_1A91F2);
        selectLetterSize = getResources().getDimension(R.dimen.TX_FT_24);
        // The tip background copies the select color before attributes are read, so an XML
        // selectLetterColor does not change it.
        tipBackgroundColor = selectLetterColor;
        tipTextSize = getResources().getDimension(R.dimen.TX_FT_28);
        tipTextColor = getResources().getColor(R.color.TX_CO_WHITE);
        tipPopWidth = getResources().getDimension(R.dimen.TX_DI_90);
        tipPopMargin = getResources().getDimension(R.dimen.TX_DI_10);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TXSideBarView);

            letterColor = ta.getColor(R.styleable.TXSideBarView_letterColor, letterColor);
            selectLetterColor = ta.getColor(R.styleable.TXSideBarView_selectLetterColor, selectLetterColor);
            // Size attributes are read with getFloat and used directly as pixel values.
            letterSize = ta.getFloat(R.styleable.TXSideBarView_letterSize, letterSize);
            selectLetterSize = ta.getFloat(R.styleable.TXSideBarView_selectLetterSize, selectLetterSize);
            tipTextColor = ta.getColor(R.styleable.TXSideBarView_tipTextColor, tipTextColor);
            tipTextSize = ta.getFloat(R.styleable.TXSideBarView_tipTextSize, tipTextSize);
            tipPopWidth = ta.getFloat(R.styleable.TXSideBarView_tipPopWidth, tipPopWidth);
            tipPopMargin = ta.getFloat(R.styleable.TXSideBarView_tipPopMargin, tipPopMargin);
            ta.recycle();
        }

        textPaint.setAntiAlias(true);
        textPaint.setColor(letterColor);
        textPaint.setTextSize(letterSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(tipBackgroundColor);
        highlightPaint.setStyle(Paint.Style.FILL);

        tipPaint.setAntiAlias(true);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawTip(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Row height is the full font extent, bottom minus top, of the unselected paint.
        itemHeight = fm.bottom - fm.top;
        float wholeHeight = letters.size() * itemHeight;
        lettersHeight = wholeHeight;
        for (String letter : letters) {
            // maxLetterWidth is not reset here, so it also keeps the widest width from any earlier
            // pass.
            maxLetterWidth = Math.max(maxLetterWidth, textPaint.measureText(letter));
        }
        tipOffset = tipPopMargin + maxLetterWidth + tipPopWidth;
        // The touch area covers the letter column plus the right padding, over the height of the
        // letter list.
        touchArea.set(widthSize - maxLetterWidth - getPaddingRight(),
                (heightSize - lettersHeight)/2, widthSize,
                lettersHeight + (heightSize - lettersHeight)/2);
        // Baseline of the first letter: the top of the list plus half a row, minus half the text
        // height, minus the ascent. This centres the glyphs within their row.
        letterCentreY = (heightSize - lettersHeight)/2 + itemHeight / 2 - (fm.descent - fm.ascent) / 2 - fm.ascent;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        // requestLayout reruns onMeasure, so row height, width and touch area follow the new list.
        requestLayout();
    }

    public void setOnSelectIndexItemListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIndexSelectedListener {
        void onLetterSelected(String letter);
    }
}
