/*
 * Shows a sound icon and a seconds label, and follows a MusicPlayer through playback listener
 * callbacks. A status change updates the label and starts or stops the frame animation on the
 * icon, depending on whether the player is playing. Time callbacks show the seconds left.
 */
package com.baijiahulian.tianxiao.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

import unnamed.MusicPlayer;
import unnamed.PlaybackProgressListener;

public class TXSoundView extends FrameLayout implements PlaybackProgressListener {


    public Context context;
    public int totalSeconds;

    /**
     * Last status from onStatusChanged. At 0, its starting value, onDetachedFromWindow does not
     * stop the player.
     */
    public int status;

    public ImageView icon;

    public TextView timeView;
    public AnimationDrawable playingAnimation;
    public MusicPlayer player;

    public TXSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.tx_layout_view_sound, this);
        icon = (ImageView) itemView.findViewById(R.id.iv_anim);
        timeView = (TextView) itemView.findViewById(R.id.tx_tv_time);

    }

    public final void updateTimeText() {
        // Statuses 0, 1 and 2 all show totalSeconds; any other value leaves the label unchanged.
        switch (status) {
            case 0:
            case 2:
                timeView.setText(String.format(context.getString(R.string.tx_second_format), totalSeconds));
                break;
            case 1:
                timeView.setText(String.format(context.getString(R.string.tx_second_format), totalSeconds));
                break;
        }
    }

    public final void startPlayingAnimation() {
        icon.setImageResource(R.drawable.tx_anim_sound_playing);
        // The drawable set just before must be an AnimationDrawable for this cast to hold.
        playingAnimation = (AnimationDrawable) icon.getDrawable();
        playingAnimation.start();
    }

    public final void stopPlayingAnimation() {
        // Acts only once an animation has been started, and then returns the icon to a still
        // frame.
        if (playingAnimation != null) {
            playingAnimation.stop();
            icon.setImageResource(R.drawable.tx_ic_sound_playing_3);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the player when the view leaves the window, unless status is still 0.
        if (status != 0) {
            stopPlayback();
        }
    }

    @Override
    public void onProgress(int currentSeconds, int totalSeconds) {

    }

    @Override
    public void onShowTime(int currentSeconds) {
        // Shows the seconds left; for example, 30 total and 12 played shows 18.
        timeView.setText(String.format(context.getString(R.string.tx_second_format), totalSeconds - currentSeconds));
    }

    @Override
    public void onStatusChanged(int status) {
        this.status = status;
        updateTimeText();
        // player must be assigned before status callbacks arrive, because it is read here.
        if (player.isPlaying()) {
            startPlayingAnimation();
        } else {
            stopPlayingAnimation();
        }
    }
}
