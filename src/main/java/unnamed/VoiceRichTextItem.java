/*
 * List item for a rich-text voice clip: it loads the model's audio into a TXAudioView. On collapse
 * it animates its own height down to the space left without contentView while fading that view
 * out, and expand reverses the animation. The expanded flag, the two measured heights and the
 * single animator are shared by collapse, expand and createToggleAnimator. When an animation ends,
 * it either signals that drag mode is ready or restores wrap-content height.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Description  : 语音item
 */
public class VoiceRichTextItem extends RichTextItem {

    public int containerHeight;
    public int contentHeight;
    public ValueAnimator animator;
    /**
     * Set true by collapse and false by expand; true means the shrunk state is current or in
     * progress.
     */
    public boolean expanded = false;

    public TXAudioView voiceView;
    public View shadowView;

    public VoiceRichTextItem(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener controller, TextEditCallback callback) {
        super(context, parent, model, controller, callback);
    }

    /**
     * releaseVoice and stopVoice both only pause playback through the audio view.
     */
    public void releaseVoice() {
        voiceView.pauseAudio();
    }

    public void stopVoice() {
        voiceView.pauseAudio();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_edit_voice;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        voiceView = (TXAudioView) convertView.findViewById(R.id.av_voice);
        shadowView = convertView.findViewById(R.id.iv_shadow);
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);
        voiceView.loadAudio(model.value, model.filePath, model.seconds);
    }

    @Override
    public void expand() {
        super.expand();
        shadowView.setVisibility(View.GONE);
        if (!expanded) {
            return;
        }
        // A still-running collapse animation is reversed from its current point, so the height
        // grows back without a jump.
        if (animator != null && animator.isRunning()) {
            expanded = false;
            animator.reverse();
        } else {
            // After a finished collapse, onAnimationEnd has set animator to null. A new animator
            // is built from the heights stored at collapse, and reverse() on it plays from 0 back
            // to 1.
            createToggleAnimator();
            expanded = false;
            animator.reverse();
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        shadowView.setVisibility(View.VISIBLE);
        if (expanded) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            expanded = true;
            animator.reverse();
        } else {
            // Heights are measured only when starting fresh, before any shrinking, so they hold
            // the full-size layout.
            containerHeight = getView().getHeight();
            contentHeight = contentView.getHeight();
            createToggleAnimator();
            expanded = true;
            animator.start();
        }
    }

    // Shrinks the item to the height without the content view (and back when reversed)
    public final void createToggleAnimator() {
        // offset is the height of everything except contentView. With container 300 and content
        // 200, offset is 100 and the duration comes from 200; at fraction 0.5 the height is 100 +
        // 200 * 0.5 = 200.
        final int offset = containerHeight - contentHeight;
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(computeDuration(containerHeight - offset));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                getView().getLayoutParams().height = (int) (offset + (containerHeight - offset) * fraction);
                contentView.setAlpha(fraction);
                getView().requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so the next expand or collapse builds a new animator instead of
                // reversing a finished one.
                animator = null;
                if (expanded) {
                    VoiceRichTextItem.this.onDragModeReady();
                } else {
                    // After growing back, the fixed height set during the animation is replaced by
                    // WRAP_CONTENT so the item sizes with its content again.
                    getView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    getView().requestLayout();
                    if (dragListener != null) {
                        dragListener.setDragEnded(VoiceRichTextItem.this);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public int getDescriptionViewId() {
        return R.id.et_description;
    }

    @Override
    public int getStartViewId() {
        return R.id.et_start;
    }

    @Override
    public int getEndViewId() {
        return R.id.et_end;
    }

    @Override
    public int getMenuViewId() {
        return R.id.iv_menu;
    }
}
