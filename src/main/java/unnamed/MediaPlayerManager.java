/*
 * Plays audio from a path through one static MediaPlayer, reached through the lazily built
 * singleton that getInstance returns. prepare stores the source and listener, loads the path
 * asynchronously and starts a 50 ms Handler loop that reports position, duration and whole seconds
 * to the listener. On completion, stop releases the player and reports statuses 0 then 5. On
 * error, reset reports 0, drops the source and listener and releases the player. getOrCreatePlayer
 * builds a new player after either, so prepare can run again.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

public class MediaPlayerManager {


    /**
     * Static, so every manager instance shares it; it is null after stop or reset until
     * getOrCreatePlayer builds a new one.
     */
    private static MediaPlayer player;
    /**
     * Created on the thread that first builds the manager, and progressTask runs on it.
     */
    private Handler handler = new Handler();

    private Object source;
    private PlaybackProgressListener listener;


    /**
     * position is the last reported playback time in ms and lastPosition the raw reading from the
     * previous tick; duration is 100 until onPrepared sets the real length.
     */
    int position = 0;
    private int duration = 100;
    int lastPosition = 0;

    /**
     * position advances only when the reading moved forward, so a stalled reading keeps the last
     * value. A repeated reading equal to duration counts as the end; for example, readings 4000
     * then 4000 with duration 4000 pin position to 4000.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                handler.removeCallbacks(this);
                return;
            }
            int current = player.getCurrentPosition();
            if (current > lastPosition) {
                position = current;
            } else if (current == lastPosition && current == duration) {
                //正常结束
                position = duration;
                handler.removeCallbacks(this);
            }
            lastPosition = current;
            handler.postDelayed(this, 50);

            if (listener != null) {
                listener.onProgress(position, duration);
                // Seconds are floored, so position 2999 ms shows 2.
                listener.onShowTime((int) Math.floor(position / 1000f));
            }
        }
    };

    public static MediaPlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isSameListener(PlaybackProgressListener k) {
        // Compares by hashCode only, and a null on either side counts as different; isSameSource
        // follows the same rule.
        return listener != null && k != null && listener.hashCode() == k.hashCode();
    }

    public boolean isSameSource(Object s) {
        return source != null && s != null && source.hashCode() == s.hashCode();
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public MediaPlayer getOrCreatePlayer() {
        // The completion and error listeners are attached only here, when a new player is built.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    MediaPlayerManager.this.stop();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    LogUtils.logDebug("TXMediaPlayerManager", "onError what " + what + ", extra " + extra);
                    MediaPlayerManager.this.reset();
                    return false;
                }
            });
        }
        return player;
    }

    /**
     * Expects a fresh player, as after stop or reset, because setDataSource is called on it
     * directly.
     */
    public void prepare(String path, Object source, PlaybackProgressListener listener) throws IOException {
        setSource(source);
        setListener(listener);

        getOrCreatePlayer().setDataSource(path);
        getOrCreatePlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
        getOrCreatePlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The real duration is known only once preparation completes; until then listeners
                // see the default or previous value.
                duration = mediaPlayer.getDuration();
                mediaPlayer.start();
            }
        });
        getOrCreatePlayer().prepareAsync();
        // The counters reset before the loop starts, so the first tick compares against 0.
        position = 0;
        lastPosition = 0;
        handler.postDelayed(progressTask, 50);
        if (this.listener != null) {
            // Status 1 is reported at once, before preparation has finished.
            this.listener.onStatusChanged(1);
            this.listener.onProgress(position, duration);
        }
    }

    public void stop() {
        // Removing the loop first means no tick reads a player that is about to be released.
        handler.removeCallbacks(progressTask);
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
        if (listener != null) {
            listener.onStatusChanged(0);
            // A listener sees 0 then 5 on every stop, including natural completion; the listener
            // and source stay set.
            listener.onStatusChanged(5);
        }
    }

    /**
     * Reports 0, and after clearing the listener later stop calls report nothing until prepare
     * sets a new one.
     */
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onStatusChanged(0);
        }
        source = null;
        listener = null;
        if (player == null) {
            return;
        }
        // stop can throw IllegalStateException in some player states; catching it lets release
        // still run.
        try {
            player.stop();
        } catch (IllegalStateException e) {
            LogUtils.logDebug("TXMediaPlayerManager", "stop skipped in current state");
        }
        player.release();
        player = null;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setListener(PlaybackProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The instance is created when getInstance first loads this class, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {

        private static final MediaPlayerManager instance = new MediaPlayerManager();
    }
}
