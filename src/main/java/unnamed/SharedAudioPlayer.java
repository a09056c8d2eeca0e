/*
 * Wraps one MediaPlayer for the whole process and mirrors its lifecycle in the int state. Every
 * change and a progress tick go to the single current AudioPlayerListener. Calls follow the order
 * prepare, then play once onPrepared has set state 2, then pause, play or seekToFraction, and
 * finally release; play and seek return false before the prepared state. All callbacks and the
 * progress loop run on the Handler made with the singleton.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.baijiahulian.tianxiao.model.TXAudioPlayModel;

import java.io.IOException;

/**
 * Process-wide single media player driven by a small state machine; see the codes on state.
 */
public class SharedAudioPlayer {
    public static final String TAG = "g21";

    /**
     * Only one listener at a time: prepare and setListener replace it, and release drops it.
     */
    public AudioPlayerListener listener;
    public MediaPlayer mediaPlayer;
    public TXAudioPlayModel currentModel;
    // 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 released, 7 error
    public int state = 0;
    /**
     * new Handler() binds to the looper of the thread where the singleton is built, so getInstance
     * must first be called on a thread that has a looper.
     */
    public Handler handler = new Handler();

    /**
     * Last polled playback position in ms, reset to 0 on each prepare and capped at duration.
     */
    public int position = 0;
    /**
     * Placeholder until onPrepared reads the real duration.
     */
    public int duration = 100;

    /**
     * The JVM initializes the holder class on the first getInstance call, giving one lazily built
     * instance without locking.
     */
    public static class InstanceHolder {
        public static final SharedAudioPlayer instance = new SharedAudioPlayer();
    }

    public static SharedAudioPlayer getInstance() {
        return InstanceHolder.instance;
    }

    public int getPlayerDuration() {
        // Asks the player directly, unlike duration, which is cached at prepare.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public boolean isCurrentListener(AudioPlayerListener listener) {
        // Compares by hash code, so two listeners with equal hashes count as the same.
        return this.listener != null && listener != null && this.listener.hashCode() == listener.hashCode();
    }

    public boolean isPlaying() {
        return state == 3;
    }

    public boolean isCurrentModel(TXAudioPlayModel model) {
        // Uses the model's equals, so an equal model counts as current even when it is a different
        // object.
        return currentModel != null && currentModel.equals(model);
    }

    public final void initPlayer() {
        mediaPlayer = new MediaPlayer();

        // A new player starts idle, the state setDataSource needs.
        updateState(0);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);

                updateState(5);
                if (listener != null) {
                    // Reports the full duration as the position, so a progress display ends at the
                    // end even if the last tick fell short.
                    listener.onProgress(duration, duration);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.logDebug(TAG, "onError what " + what + ", extra " + extra);
                handler.removeCallbacks(progressRunnable);

                updateState(7);
                // Resets the player after an error and goes back to idle, so the next prepare can
                // set a data source without a reset of its own.
                mp.reset();
                updateState(0);

                // Returning true keeps the player from also calling the completion listener.
                return true;
            }
        });
    }

    public final void updateState(int newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    /**
     * Only playing can be paused; any other state returns false and changes nothing.
     */
    public boolean pause() {
        if (mediaPlayer == null) {
            return false;
        }

        if (state == 3) {
            mediaPlayer.pause();
            updateState(4);
            handler.removeCallbacks(progressRunnable);
        } else {
            return false;
        }

        return true;
    }

    public boolean play() {
        if (mediaPlayer == null) {
            return false;
        }

        // Start is only valid once prepared; completed and paused states restart or resume.
        if (state == 2 || state == 3 || state == 4 || state == 5) {
            mediaPlayer.start();
            updateState(3);
            handler.removeCallbacks(progressRunnable);
            // Progress is polled about every 32 ms; the old callback is removed first so only one
            // loop runs.
            handler.postDelayed(progressRunnable, 32);
        } else {
            return false;
        }

        return true;
    }

    /**
     * The new model and listener are set before setDataSource, so the listener hears state 1 and
     * later 2. If setDataSource throws IOException, they have already been replaced.
     */
    public void prepare(String dataSource, TXAudioPlayModel model, final AudioPlayerListener listener, final MediaPlayer.OnPreparedListener preparedListener) throws IOException {
        handler.removeCallbacks(progressRunnable);

        // A released player cannot be reused and must be rebuilt; any other non-idle state is
        // reset first so setDataSource is legal.
        if (mediaPlayer == null || state == 6) {
            initPlayer();
        } else if (state != 0) {
            mediaPlayer.reset();
            updateState(6);
        }

        this.currentModel = model;
        this.listener = listener;

        mediaPlayer.setDataSource(dataSource);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                updateState(2);
                // position is zeroed because a new source starts at its beginning, and duration
                // replaces the placeholder or the previous source's length.
                position = 0;
                duration = mp.getDuration();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        updateState(1);
        // prepareAsync returns at once; onPrepared later moves the state to 2, and play() called
        // before then returns false.
        mediaPlayer.prepareAsync();
    }

    public void release() {
        handler.removeCallbacks(progressRunnable);

        // The listener hears the released state before it is dropped.
        updateState(6);
        currentModel = null;
        listener = null;

        if (mediaPlayer == null) {
            return;
        }

        // stop throws IllegalStateException in states where it is not allowed, such as idle, so
        // that is logged and release goes on.
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            LogUtils.logDebug(TAG, "stop skipped in current state");
        }
        mediaPlayer.release();
        // Nulling the field makes the next prepare build a fresh player through initPlayer.
        mediaPlayer = null;
    }

    public boolean seekToFraction(float fraction) {
        if (mediaPlayer == null) {
            return false;
        }

        if (state == 2 || state == 3 || state == 4 || state == 5) {
            // fraction is of the full duration: 0.5 of 60000 ms seeks to 30000 ms.
            int position = (int) (mediaPlayer.getDuration() * fraction);
            mediaPlayer.seekTo(position);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Pushes the current state and progress to the new listener at once so it does not wait for
     * the next tick.
     */
    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onStateChanged(state);
            this.listener.onProgress(position, duration);
        }
    }

    /**
     * Each run reposts itself 32 ms later. The loop ends only through removeCallbacks in pause,
     * completion, error, prepare or release, or once the player is gone.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                // A released player ends the loop here instead of calling into a null field.
                handler.removeCallbacks(this);
                return;
            }

            position = mediaPlayer.getCurrentPosition();
            // Clamped so the reported position never exceeds the duration from prepare.
            if (position > duration) {
                position = duration;
            }

            handler.postDelayed(this, 32);

            if (listener != null) {
                listener.onProgress(position, duration);
            }
        }
    };
}
