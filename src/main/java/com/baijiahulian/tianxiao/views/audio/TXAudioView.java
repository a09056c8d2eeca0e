/*
 * Shows the clip length in a TextView next to a play icon and owns at most one MediaPlayer at a
 * time. loadAudio stops any playback and stores the new source. A click then calls playAudio, or
 * stopAudio while a player exists. The player field serves as the playing flag: it is set in
 * playAudio and cleared by stopAudio, which completion, failures, a new load and detaching all
 * call. The view's selected state follows it for the icon.
 */
package com.baijiahulian.tianxiao.views.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

import java.util.Locale;

/**
 * A voice clip: shows its length and plays it when tapped (tap again to stop). The local file is
 * played when there is one, the url otherwise.
 */
public class TXAudioView extends FrameLayout implements View.OnClickListener {

    public TextView lengthView;
    public String url;
    public String filePath;
    public int length;
    public Object tag;
    /**
     * Non-null while a clip is preparing, playing or paused; onClick chooses between play and stop
     * by this alone.
     */
    public MediaPlayer player;

    public TXAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lengthView = new TextView(context);
        lengthView.setGravity(Gravity.CENTER_VERTICAL);
        // the play icon shows the selected (playing) state
        lengthView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tx_sl_ic_audio_play, 0, 0, 0);
        lengthView.setCompoundDrawablePadding((int) (8 * context.getResources().getDisplayMetrics().density));
        addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        setOnClickListener(this);
    }

    /**
     * length is in seconds.
     */
    public void loadAudio(String url, String filePath, int length) {
        loadAudio(url, filePath, length, null);
    }

    public void loadAudio(String url, String filePath, int length, Object tag) {
        // Stops first, so a clip from the previous source is released before its fields are
        // overwritten.
        stopAudio();
        this.url = url;
        this.filePath = filePath;
        this.length = length;
        this.tag = tag;
        // Whole seconds followed by a double-quote mark; for example, 12 is shown as 12 with a
        // trailing double quote.
        lengthView.setText(String.format(Locale.CHINA, "%d\"", length));
    }

    @Override
    public void onClick(View v) {
        // A paused player still counts as active, so tapping a paused clip stops it instead of
        // resuming it.
        if (player != null) {
            stopAudio();
        } else {
            playAudio();
        }
    }

    public void playAudio() {
        // The local file wins over the url. With neither set, the tap does nothing and the view
        // stays unselected.
        String source = !TextUtils.isEmpty(filePath) ? filePath : url;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAudio();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once and the prepared listener starts playback later, so the
            // view shows as selected while the clip is still loading.
            player.prepareAsync();
            setSelected(true);
        } catch (Exception e) {
            // A failure while setting the source or preparing releases the half-built player and
            // clears the selected state.
            stopAudio();
        }
    }

    public void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopAudio() {
        if (player != null) {
            // stop can throw while the player is still preparing; catching it lets release run in
            // every case.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            player.release();
            // Clearing the field is what makes the next tap play again.
            player = null;
        }
        setSelected(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the player when the view leaves the window, for example a list row scrolled
        // away, so sound does not continue after the view is gone.
        stopAudio();
        super.onDetachedFromWindow();
    }
}
