package com.baijiahulian.tianxiao.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baijiahulian.common.utils.DisplayUtils;

/**
 * 底部面板（表情、录音等）与软键盘共用一块高度的布局。
 * 键盘弹出时面板取键盘的高度，键盘收起时面板可留在原处，切换时输入栏不跳动。
 * keyboardState: 100 都不显示，102 只显示面板，103 键盘弹出。
 */
public class TXAutoHeightLayout extends TXResizeLayout implements TXResizeLayout.OnResizeListener {

    public static final int KEYBOARD_STATE_NONE = 100;
    public static final int KEYBOARD_STATE_FUNC = 102;
    public static final int KEYBOARD_STATE_BOTH = 103;

    public Context context;
    public View autoHeightLayoutView;
    // last known keyboard height in px; the panel opens at this height
    public int autoViewHeight;
    public int keyboardState = KEYBOARD_STATE_NONE;

    public TXAutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        autoViewHeight = DisplayUtils.dip2px(context, 240);
        setOnResizeListener(this);
    }

    public void setAutoHeightLayoutView(View view) {
        autoHeightLayoutView = view;
    }

    public final void setAutoViewHeight(int height) {
        if (height > 0) {
            autoViewHeight = height;
        }
        if (autoHeightLayoutView != null) {
            autoHeightLayoutView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams params = autoHeightLayoutView.getLayoutParams();
            if (params != null) {
                params.height = height;
                autoHeightLayoutView.setLayoutParams(params);
            }
        }
    }

    public void showAutoView() {
        setAutoViewHeight(autoViewHeight);
        keyboardState = keyboardState == KEYBOARD_STATE_NONE ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_BOTH;
    }

    public void hideAutoView() {
        post(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyboard(context);
                setAutoViewHeight(0);
            }
        });
        keyboardState = KEYBOARD_STATE_NONE;
    }

    public void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindowToken(), 0);
        }
    }

    public void onSoftKeyboardPop(final int height) {
        keyboardState = KEYBOARD_STATE_BOTH;
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    public void onSoftKeyboardClose(int height) {
        keyboardState = keyboardState == KEYBOARD_STATE_BOTH ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
    }

    public void onSoftKeyboardHeightChanged(final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                setAutoViewHeight(height);
            }
        });
    }

    @Override
    public void onExpand(int diff) {
        onSoftKeyboardPop(diff);
    }

    @Override
    public void onCollapse(int diff) {
        onSoftKeyboardClose(diff);
    }

    @Override
    public void onHeightChanged(int diff) {
        onSoftKeyboardHeightChanged(diff);
    }
}
