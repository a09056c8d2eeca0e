/*
 * Sets the link mask once when the view is built, so any text set later gets its links; the
 * one-argument constructor delegates with null attributes.
 */
package com.baijiahulian.tianxiao.im.sdk.uikit;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a chat message: web addresses and phone numbers in it are links. The cells pass their
 * touches to onTouchEvent first, so a tap on a link opens it.
 */
public class TXIMRichTextView extends TextView {

    public TXIMRichTextView(Context context) {
        this(context, null);
    }

    public TXIMRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has read the attributes, so it replaces any autoLink value given in
        // XML.
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
    }
}
