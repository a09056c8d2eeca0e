/*
 * Shows an update guide animation that starts half a second after creation and closes the screen
 * when it ends, or at once when skip is tapped.
 */
package com.baijiahulian.tianxiao.ui.guide;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.R;

import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.TxActivityUpdateGuideBinding;

/**
 * @usage 版本更新引导页
 */
public class TXUpdateGuideActivity extends BaseTitleActivity {

    public TxActivityUpdateGuideBinding binding;

    @Override
    public boolean isParamsValid() {
        // binding is assigned only here and onCreate uses it right after super.onCreate, so this
        // must have run by then.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_update_guide);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.animationView.setSpeed(0.8f);
        binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reaching the end of the animation closes the guide, but only while isActive()
                // holds.
                if (isActive())
                    TXUpdateGuideActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Posting on the view delays the start of the animation by 500 ms after onCreate.
        binding.animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.animationView.playAnimation();
            }
        }, 500);
        binding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping skip closes the guide without waiting for the animation.
                finish();
            }
        });
    }
}
