/*
 * Shows a groupon title with a count in parentheses in one text view; setTitleAndCount("Yoga", 3)
 * renders "Yoga (3)", and a null title renders as " (3)".
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupon;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Title line of a groupon cell: the groupon's name followed by its people count unit.
 */
public class TXMGrouponTitleView extends AppCompatTextView {

    public TXMGrouponTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleAndCount(String title, int count) {
        setText((title == null ? "" : title) + " (" + count + ")");
    }
}
