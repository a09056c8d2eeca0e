/*
 * A loading indicator with an icon and a status label. startLoading swaps in a loading icon and
 * spins it without end, stopLoading halts the spin and shows a play icon, and setStateText changes
 * the label.
 */
package com.baijiahulian.tianxiao.crm.sdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

/**
 * 语音播放动画
 */

public class TXCAudioLoadView extends FrameLayout {

    public ImageView stateIcon;
    public TextView stateText;

    public TXCAudioLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXCAudioLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.txc_layout_audio_load_view, this);
        stateIcon = (ImageView) view.findViewById(R.id.iv_state);
        stateText = (TextView) view.findViewById(R.id.tv_state);
    }

    public void startLoading() {
        // The pivot is at 0.5 of the view's own width and height, so the icon turns around its
        // center. One turn takes 2000 ms at constant speed.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        // fillAfter keeps the last rotated frame if the animation ends.
        animation.setFillAfter(true);
        // -1 is Animation.INFINITE, so the rotation runs until stopLoading clears it.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        stateIcon.setImageResource(R.drawable.tx_ic_audio_loading_60);
        stateIcon.startAnimation(animation);
    }

    public void stopLoading() {
        stateIcon.clearAnimation();
        // The play icon comes from another module's R class, not from this SDK's.
        stateIcon.setImageResource(com.baijiahulian.tianxiao.base.R.drawable.tx_sl_ic_audio_play);
    }

    public void setStateText(String stateText) {
        this.stateText.setText(stateText);
    }

}
