/*
 * Wraps a TXVideoLoadingProgressBar with a percentage label and a close button. setProgress
 * updates the text and the bar, then moves the label along the track by setting its left margin,
 * using the track width worked out in onMeasure. Close clicks go to an optional listener.
 * setEnabled swaps the label's bubble background and hands the state to the bar.
 */
package com.baijiahulian.tianxiao.views.progress;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.base.R;

public class TXBubbleProgressBar extends FrameLayout implements View.OnClickListener {

    public TXVideoLoadingProgressBar loadingBar;
    public TextView progressText;
    public View closeButton;

    public TXBubbleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXBubbleProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void hideCloseButton() {
        closeButton.setVisibility(GONE);
    }

    public void showCloseButton() {
        closeButton.setVisibility(VISIBLE);
    }

    public interface OnCloseClickListener {
        void onClose();
    }

    public OnCloseClickListener closeClickListener;

    public void setOnCloseClickListener(OnCloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * This is called from the constructor. The layout must supply tv_progress, bar and iv_close,
     * and the label's parent must be a RelativeLayout because setProgress casts its layout params.
     */
    public final void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_video_loading_progress_bar, this);
        progressText = (TextView) contentView.findViewById(R.id.tv_progress);
        loadingBar = (TXVideoLoadingProgressBar) contentView.findViewById(R.id.bar);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close && closeClickListener != null) {
            closeClickListener.onClose();
        }
    }

    /**
     * This is how far the label can travel. It stays 0 until the first measure, so a setProgress
     * call before layout leaves the label at margin 0.
     */
    public float trackWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The track width is the measured width minus the two side margins, the label's own width
        // and 8 dp, which leaves room for the label at 100%.
        trackWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getResources().getDimension(R.dimen.tx_video_loading_progress_margin) * 2
                - getResources().getDimension(R.dimen.tx_video_loading_tv_progress_width)
                - DisplayUtils.dip2px(getContext(), 8.0F);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            progressText.setBackgroundResource(R.drawable.tx_ic_bubble_down_blue);
        } else {
            progressText.setBackgroundResource(R.drawable.tx_ic_bubble_down_gray);
        }

        loadingBar.setEnabled(enabled);
    }

    public void setProgress(int progress) {
        progressText.setText(getContext().getString(R.string.tx_video_progress_format, progress));
        loadingBar.setProgress(progress);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
        // Progress is treated as a percentage. For example, a trackWidth of 300 and a progress of
        // 40 give a left margin of 120 px.
        layoutParams.leftMargin = (int) (trackWidth * progress / 100f);
        progressText.setLayoutParams(layoutParams);
    }
}
