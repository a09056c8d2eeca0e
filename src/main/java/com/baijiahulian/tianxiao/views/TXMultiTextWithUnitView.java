/*
 * Shows a list of names on one line: the first name, with optional highlighting, followed by a
 * separate count label for the rest. The first name is narrowed so the label still fits. Text
 * size, color, shadow and an optional left drawable are read from XML attributes and applied to
 * both text views at construction. setTexts formats the count label, and applyTexts fills the
 * views and records their measured widths. onMeasure then sizes the first view from those widths.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

import java.util.List;

import unnamed.TextHighlighter;

public class TXMultiTextWithUnitView extends FrameLayout {

    public TextView firstText;
    public TextView endText;
    /**
     * Pixel width of the first string plus drawableWidth, as measured in applyTexts; onMeasure
     * uses it to size the first view.
     */
    public float firstTextWidth;
    /**
     * Measured width of the count label when there are two or more names, and zero for an empty
     * list. A null or one-name list leaves the earlier value in place.
     */
    public float endTextWidth;

    public int textSize;
    public int textColor;
    public int highlightColor;
    public Drawable leftDrawable;
    public int drawablePadding;
    /**
     * Space taken by the left drawable and its padding, added to the first text's width; stays
     * zero without a drawable.
     */
    public int drawableWidth;

    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;

    public TXMultiTextWithUnitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXMultiTextWithUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TXMultiTextWithUnitView, defStyleAttr, 0);
        // All attributes are read; any attribute that is not given falls back to its default.
        {
            // The default of 14 is already in pixels, not scaled units, because this getter
            // returns pixels and setTextSize below uses COMPLEX_UNIT_PX.
            textSize = ta.getDimensionPixelSize(R.styleable.TXMultiTextWithUnitView_text_size, 14);
            textColor = ta.getColor(R.styleable.TXMultiTextWithUnitView_text_color, ContextCompat.getColor(context, R.color.TX_CO_BTHREE));
            highlightColor = ta.getColor(R.styleable.TXMultiTextWithUnitView_text_highlight_color, ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
            leftDrawable = ta.getDrawable(R.styleable.TXMultiTextWithUnitView_left_drawable);
            drawablePadding = ta.getDimensionPixelOffset(R.styleable.TXMultiTextWithUnitView_drawable_padding, 0);

            shadowDx = ta.getFloat(R.styleable.TXMultiTextWithUnitView_text_shadow_dx, 0);
            shadowDy = ta.getFloat(R.styleable.TXMultiTextWithUnitView_text_shadow_dy, 0);
            shadowRadius = ta.getFloat(R.styleable.TXMultiTextWithUnitView_text_shadow_radius, 0);
        }
        ta.recycle();

        // Inflated with this view as parent, so the layout's children are attached directly and
        // root refers to this view.
        View root = LayoutInflater.from(context).inflate(R.layout.txe_layout_ellipsize, this);
        firstText = (TextView) root.findViewById(R.id.tv_first);
        endText = (TextView) root.findViewById(R.id.tv_end);

        firstText.setTextColor(textColor);
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (leftDrawable != null) {
            firstText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            firstText.setCompoundDrawablePadding(drawablePadding);
            drawableWidth = drawablePadding + leftDrawable.getIntrinsicWidth();
        }
        // Both shadows use the text color; with the default radius of 0 the platform draws no
        // shadow.
        firstText.setShadowLayer(shadowRadius, shadowDx, shadowDy, textColor);
        endText.setShadowLayer(shadowRadius, shadowDx, shadowDy, textColor);
        endText.setTextColor(textColor);
        endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTexts(List<String> names, @NonNull String firstDefault, @NonNull String endDefault, String highlight) {
        // The format string receives the number of names. For fewer than two names it is built
        // with 0, though applyTexts then leaves the label empty anyway.
        String temp = getContext().getString(R.string.tx_multi_text_with_unit, 0, endDefault);
        String tempEnd;
        if (names == null || names.size() <= 1)
            tempEnd = temp;
        else {
            tempEnd = getContext().getString(R.string.tx_multi_text_with_unit, names.size(), endDefault);
        }
        applyTexts(names, firstDefault, tempEnd, highlight);
    }

    public void applyTexts(List<String> names, @NonNull String firstDefault, @NonNull String endDefault, String highlight) {
        String firstString = firstDefault;
        String endString = "";
        CharSequence tempEnd = endDefault;
        boolean isMulti = false;
        // A single name just replaces the default, while two or more also turn on the count label.
        // A null or empty list keeps firstDefault and an empty label.
        if (names != null && !names.isEmpty()) {
            if (names.size() == 1) {
                firstString = names.get(0);
            } else {
                firstString = names.get(0);
                isMulti = true;
                tempEnd = endString = endDefault;
            }
        }
        // A null or empty first name falls back to firstDefault.
        if (TextUtils.isEmpty(firstString))
            firstString = firstDefault;


        endText.setText(endString);
        TextHighlighter.highlightText(firstText, firstString, highlight);
        firstTextWidth = firstText.getPaint().measureText(firstString) + drawableWidth;

        // This branch also runs for an empty list, which resets the label color and sets its width
        // to zero. Highlight matching here checks only the names after the first, since the first
        // is passed to TextHighlighter separately.
        if (names != null && names.size() != 1) {
            int color = textColor;
            if (!TextUtils.isEmpty(highlight)) {
                // The label turns highlightColor if any later name contains the highlight text;
                // the first match ends the search.
                for (int i = 1; i < names.size(); i++) {
                    String name = names.get(i);
                    if (name != null && name.contains(highlight)) {
                        color = highlightColor;
                        break;
                    }
                }
            }
            endText.setTextColor(color);
            endTextWidth = isMulti ? endText.getPaint().measureText(tempEnd.toString()) : 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量一次后才有值
        int maxWidth = getMeasuredWidth();
        // Example: measured width 300, first text 280, label 40. Since 280 + 40 > 300, the first
        // view is narrowed to 300 − 40 minus 5 dp in pixels; otherwise it gets exactly its text
        // width. The child was already measured in super.onMeasure, so this width applies from the
        // next measure pass.
        if ((int) firstTextWidth + endTextWidth > maxWidth) {
            firstText.getLayoutParams().width = (int) (maxWidth - endTextWidth - DisplayUtils.dip2px(getContext(), 5.0F));
        } else {
            firstText.getLayoutParams().width = (int) firstTextWidth;
        }
    }
}
