/*
 * Binds one audio chat message to a row: the bubble width grows with the clip's duration, a length
 * label is shown, and a spinner or animated speaker icon reflects the message's send and play
 * state. bindData stores the model, links the model back to this cell through model.cell, and
 * attaches a play-or-download listener to the message. Later play updates can come through
 * setPlayState, which maps integer codes to the same animation and spinner changes. initView must
 * run before bindData, because bindData uses the views it looks up.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudioMessageBodyModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public class AudioMessageCell extends WeLiveMessageCell {
    public RelativeLayout voiceLayout;
    public ImageView voiceIcon;
    public TextView lengthText;
    /**
     * When the cell is built with the one-argument constructor this stays null, and every tap then
     * tries to play.
     */
    public PlayingChecker playingChecker;

    public TXWLMessageModel message;
    public AnimationDrawable voiceAnimation;

    public AudioMessageCell(ItemClickListener listener) {
        super(listener);
    }

    public AudioMessageCell(ResendListener resendListener, PlayingChecker playingChecker, ItemClickListener itemListener) {
        super(resendListener, itemListener);
        this.playingChecker = playingChecker;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_voice);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
        lengthText = (TextView) view.findViewById(R.id.tv_length);
    }

    @Override
    public void bindData(final TXWLMessageModel model, boolean isMine) {
        super.bindData(model, isMine);
        if (model == null)
            return;
        message = model;
        // Back reference from the model to this cell, so code that holds only the message can
        // reach the view currently showing it.
        model.cell = this;
        // Cast assumes the body of any message bound here is a TXWLAudioMessageBodyModel; any
        // other body type throws ClassCastException.
        final TXWLAudioMessageBodyModel bodyModel = (TXWLAudioMessageBodyModel) model.messageBody;
        setVoiceLayoutWidth(voiceLayout.getContext(), voiceLayout, bodyModel.duration);

        lengthText.setText(String.format(lengthText.getContext().getString(R.string.txwl_message_voice_length), bodyModel.duration));

        // Status 4 shows the spinner, and 5 or 6 hides it; any other status leaves the spinner's
        // visibility as it was before this bind.
        switch (model.getStatus()) {
            case 4:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 5:
                loadingView.setVisibility(View.GONE);
                break;
            case 6:
                loadingView.setVisibility(View.GONE);
                break;
        }

        // Play status 1 starts the speaker animation and 5 stops it; other values leave the icon
        // unchanged.
        if (model.playStatus == 1)
            startVoiceAnimation();
        else if (model.playStatus == 5)
            stopVoiceAnimation();

        // The listener is rebuilt on every bind and stored on the message, so the click handler
        // below always uses the one for the current message.
        message.playClickListener = new VoiceClickListener(AppContextHolder.getInstance().getContext(), message, bodyModel.url, bodyModel.filePath, message);
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the checker reports that something is already playing.
                boolean isPlaying = playingChecker != null && playingChecker.isPlaying();
                if (!isPlaying) {
                    message.playClickListener.playOrDownload();
                }
            }
        });

        voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null)
                    itemListener.onItemLongClick(v, model);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * Codes: 1 animates, 0 stops, 2 shows the spinner and hides the status view, 3 hides both, and
     * 4 hides only the spinner; other codes do nothing.
     */
    public void setPlayState(int playStatus) {
        if (playStatus == 1)
            startVoiceAnimation();
        else if (playStatus == 0)
            stopVoiceAnimation();
        else if (playStatus == 2) {
            loadingView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else if (playStatus == 3) {
            loadingView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        } else if (playStatus == 4) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Piecewise width in dp: 65 for up to 2 s, then 8 dp per second up to 10 s, then 1 dp per
     * second up to 60 s, capped at 179. Duration 6 gives 65+32=97 dp, and duration 30 gives
     * 65+64+20=149 dp.
     */
    public final void setVoiceLayoutWidth(Context context, final RelativeLayout voiceLayout, int duration) {
        int width;
        if (duration <= 2)
            width = DisplayUtils.dip2px(context, 65);
        else if (duration <= 10)
            width = DisplayUtils.dip2px(context, 65 + (duration - 2) * 8);
        else if (duration <= 60)
            width = DisplayUtils.dip2px(context, 65 + 64 + (duration - 10));
        else
            width = DisplayUtils.dip2px(context, 65 + 114);
        final ViewGroup.LayoutParams layoutParams = voiceLayout.getLayoutParams();
        layoutParams.width = width;
        // The params object is changed in place at once, but it is reapplied through post, which
        // runs on the view's UI thread after the current pass.
        voiceLayout.post(new Runnable() {
            @Override
            public void run() {
                voiceLayout.setLayoutParams(layoutParams);
            }
        });
    }

    public final void startVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txwl_anim_message_audio);
        // The cast relies on the animation resource being an AnimationDrawable; the reference is
        // kept so stopVoiceAnimation can stop it.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        voiceIcon.setImageResource(R.drawable.txwl_ic_message_audio_playing_3);
        // Null before the first start, so stop can be called on a fresh cell.
        if (voiceAnimation != null)
            voiceAnimation.stop();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txwl_item_message_audio;
    }

    public interface PlayingChecker {
        /**
         * 是否正在播放
         */
        boolean isPlaying();
    }
}
