/*
 * A tappable voice-message view. bindSound creates a MusicPlayer for a URL and duration and makes
 * it the view's click listener, so taps are handled by the player. The player reports back through
 * PlaybackProgressListener: onShowTime updates the seconds label, and onStatusChanged stores the
 * status, refreshes the label, and starts or stops the icon animation according to
 * player.isPlaying(). Playback is stopped when a new sound is bound while one is playing, and when
 * the view is detached with a non-zero state.
 */
package com.baijiahulian.tianxiao.crm.sdk.uikit.sound;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.MusicPlayer;
import unnamed.PlaybackProgressListener;

public class TXSoundView extends FrameLayout implements PlaybackProgressListener {
    public ImageView animView;
    public TextView timeView;

    public Context context;
    /**
     * state holds the last status from onStatusChanged. duration is the number formatted into the
     * label.
     */
    public int state, duration;
    public String url;

    public MusicPlayer player;
    public AnimationDrawable voiceAnimation;

    public TXSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXSoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        inflateViews();
    }

    public final void inflateViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.tx_view_sound, this);
        animView = (ImageView) view.findViewById(R.id.iv_anim);
        timeView = (TextView) view.findViewById(R.id.tx_tv_time);
    }

    public void bindSound(String soundUrl, int time) {
        // Stops the current player before it is replaced, so the old one is not left playing.
        if (player != null && player.isPlaying())
            stopPlayer();
        this.url = soundUrl;
        this.duration = time;

        timeView.setText(String.format(context.getString(R.string.tx_second_format), duration));
        player = new MusicPlayer(this, context, url, duration, this);

        // The player receives the view's clicks, so MusicPlayer must also be an OnClickListener.
        setOnClickListener(player);
    }

    public final void updateTime() {
        // States 0, 1 and 2 all reset the label to the full duration. Any other state leaves the
        // label as it is.
        switch (state) {
            case 0:
            case 2:
                timeView.setText(String.format(context.getString(R.string.tx_second_format), duration));
                break;
            case 1:
                timeView.setText(String.format(context.getString(R.string.tx_second_format), duration));
                break;
        }
    }

    public final void playVoiceAnimation() {
        animView.setImageResource(R.drawable.txc_anim_chat_card_voice_u2);
        // The cast requires txc_anim_chat_card_voice_u2 to be an animation-list drawable.
        voiceAnimation = (AnimationDrawable) animView.getDrawable();
        voiceAnimation.start();
    }

    public final void stopVoiceAnimation() {
        // Does nothing until playVoiceAnimation has run at least once.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            animView.setImageResource(R.drawable.txc_ic_message_card_voice_playing_3_u2);
        }
    }

    public void stopPlayer() {
        if (player != null)
            player.stop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The stop is skipped when state is 0.
        if (state != 0)
            stopPlayer();
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onShowTime(int remaining) {
        // Shows duration minus the passed value: a duration of 10 with 3 passed shows 7.
        timeView.setText(String.format(context.getString(R.string.tx_second_format), duration - remaining));
    }

    @Override
    public void onStatusChanged(int status) {
        state = status;
        updateTime();
        // Needs player to be non-null, which holds once bindSound has run.
        if (player.isPlaying())
            playVoiceAnimation();
        else
            stopVoiceAnimation();
    }
}
