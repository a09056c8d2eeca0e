/*
 * A full-size overlay that switches between a loading panel and an error panel, both inflated from
 * one layout. init builds the panels once at construction. showLoading and showError make the
 * overlay visible and show one panel, and hide removes the overlay from layout. Tapping the error
 * panel switches back to loading before notifying the registered reload listener.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.base.R;

public class TXLoadingView extends RelativeLayout {

    public View loadingView;
    public View errorView;
    public View rootView;
    public OnReloadClickListener reloadListener;

    public TXLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 回调接口
     */
    public interface OnReloadClickListener {
        void onReload();
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Inflates with a null parent, so the layout root's own params are not applied and the
     * MATCH_PARENT params given to addView are used instead.
     */
    public final void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.tx_layout_loading, null);
        loadingView = rootView.findViewById(R.id.tx_layout_loading_ll);
        errorView = rootView.findViewById(R.id.tx_layout_loading_error_ll);
        CommonImageView ivError = (CommonImageView) rootView.findViewById(R.id.tx_layout_loading_error_iv);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the callback, so the error panel goes away even when no
                // listener has been set.
                showLoading();
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示view
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 显示正在加载状态
     */
    public void showLoading() {
        show();
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * 显示错误状态
     */
    public void showError() {
        show();
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 接口方法
     */
    public void setOnReloadClickListener(OnReloadClickListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null)
            this.reloadListener = listener;
    }
}
