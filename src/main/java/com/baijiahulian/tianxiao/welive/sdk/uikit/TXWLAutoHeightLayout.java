/*
 * Keeps a bottom panel as tall as the soft keyboard so the two can swap without the content
 * jumping. The parent TXWLResizeLayout reports resizes to this object, its own listener. Top,
 * bottom and in-progress resizes become onSoftPop, onSoftClose and onSoftHeightChanged.
 * keyboardState follows what is shown, and autoViewHeight remembers the last positive height so
 * showAutoView can reopen the panel at it. Height changes are posted, so they run later on the UI
 * thread rather than inside the callback.
 */
package com.baijiahulian.tianxiao.welive.sdk.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Layout whose bottom panel (the auto view) takes the height of the soft keyboard, so the keyboard
 * and the panel can replace each other without the content jumping.
 */
public class TXWLAutoHeightLayout extends TXWLResizeLayout implements TXWLResizeLayout.ResizeListener {

    /** neither keyboard nor panel shown */
    public static final int KEYBOARD_STATE_NONE = 100;
    /** only the panel shown */
    public static final int KEYBOARD_STATE_FUNC = 102;
    /** keyboard shown (over the panel) */
    public static final int KEYBOARD_STATE_BOTH = 103;

    /**
     * Moves between the three KEYBOARD_STATE values; showAutoView and onSoftClose pick the next
     * state from the current one.
     */
    public int keyboardState = KEYBOARD_STATE_NONE;
    /**
     * The last positive height; setAutoViewHeight(0) leaves it unchanged, so hiding the panel does
     * not forget it.
     */
    public int autoViewHeight;
    public View autoHeightLayoutView;
    public View softInputTarget;

    public TXWLAutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // until a keyboard has been seen, the panel opens at a usual keyboard height
        autoViewHeight = (int) (240 * context.getResources().getDisplayMetrics().density);
        // The view whose window token hideAutoView uses to close the keyboard; this layout itself
        // by default.
        softInputTarget = this;
        setOnResizeListener(this);
    }

    public void setAutoHeightLayoutView(View view) {
        autoHeightLayoutView = view;
    }

    public void setAutoViewHeight(int height) {
        // Only positive heights are remembered, but the panel is still set to the given height
        // when it is 0, which collapses it while leaving it VISIBLE.
        if (height > 0) {
            autoViewHeight = height;
        }
        if (autoHeightLayoutView != null) {
            autoHeightLayoutView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = autoHeightLayoutView.getLayoutParams();
            params.height = height;
            autoHeightLayoutView.setLayoutParams(params);
        }
    }

    public void showAutoView() {
        if (autoHeightLayoutView != null) {
            autoHeightLayoutView.setVisibility(View.VISIBLE);
            setAutoViewHeight(autoViewHeight);
        }
        // From NONE only the panel shows (FUNC); from FUNC or BOTH the state becomes BOTH.
        keyboardState = keyboardState == KEYBOARD_STATE_NONE ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_BOTH;
    }

    public void hideAutoView() {
        // The state is reset at once, but closing the keyboard and collapsing the panel run later
        // from the queue.
        post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(softInputTarget);
                // Height 0 keeps autoViewHeight, so the next showAutoView reopens the panel at the
                // old height.
                setAutoViewHeight(0);
                if (autoHeightLayoutView != null) {
                    autoHeightLayoutView.setVisibility(View.GONE);
                }
            }
        });
        keyboardState = KEYBOARD_STATE_NONE;
    }

    public void onSoftPop(final int height) {
        // The state changes at once; the panel takes the keyboard height on a later pass of the
        // queue.
        keyboardState = KEYBOARD_STATE_BOTH;
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    public void onSoftClose(int height) {
        // Closing the keyboard over the panel leaves the panel shown (FUNC); otherwise nothing is
        // shown. The height is not used.
        keyboardState = keyboardState == KEYBOARD_STATE_BOTH ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
    }

    public void onSoftHeightChanged(final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    @Override
    public void onResizeAtTop(int dif) {
        onSoftPop(dif);
    }

    @Override
    public void onResizeAtBottom(int dif) {
        onSoftClose(dif);
    }

    @Override
    public void onResizeInProgress(int dif) {
        onSoftHeightChanged(dif);
    }

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token identifies the view's window, so any view in that window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
