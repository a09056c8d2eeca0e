/*
 * RecyclerView subclass for the discussion list over a live lesson; it has only the two-argument
 * constructor that layout inflation calls.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List of the discussion messages shown over the live lesson.
 */
public class TXWLDiscussRecyclerView extends RecyclerView {

    public TXWLDiscussRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
