/*
 * Plays one audio item through a process-wide shared player, fetching the file first when no local
 * copy exists. Each instance owns a model built from its url, local path and key, and each
 * playback call first asks the shared player whether that model is current; only then does it
 * drive the player directly, otherwise it resolves a file and prepares the player again. When no
 * file is found, play or seekAndPlay stores a download callback and startDownload routes the
 * result to it; stop clears that callback so a late download only reports a state.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXAudioPlayModel;
import com.baijiahulian.tianxiao.model.TXFileModel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Per-item wrapper around the shared SharedAudioPlayer singleton. State codes used here: 6 not current,
 * 11 downloading, 12 downloaded, 13 download failed.
 */
public class AudioPlayer {
    public static final String TAG = "e21";
    public TXAudioPlayModel audioModel;
    public WeakReference<Context> contextRef;
    /**
     * Set by play or seekAndPlay just before a download and read by the download result handler;
     * null means a result only updates the state.
     */
    public EmptyCallback downloadCallback;
    /**
     * Last code passed to setState; startDownload reads it to refuse a second download while it is
     * 11.
     */
    public int state;
    public String localPath;
    public String url;
    public AudioPlayerListener stateListener;

    /**
     * The model is built from the same url, path and key, so a new instance for an item the shared
     * player already holds is recognised as current by initPlayback.
     */
    public AudioPlayer(Context context, String url, String localPath, Object uniKey, AudioPlayerListener stateListener) {
        this.audioModel = new TXAudioPlayModel(url, localPath, uniKey);
        this.contextRef = new WeakReference<>(context);
        this.url = url;
        this.localPath = localPath;
        this.stateListener = stateListener;

        initPlayback();
    }

    /**
     * Reattaches this listener when the shared player holds the same model, as when a list row is
     * recreated. If the player instead still reports to this listener for another model, the
     * listener is detached there first so it stops getting that item's events; both non-matching
     * cases report 6.
     */
    public final void initPlayback() {
        if (SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel)) {
            SharedAudioPlayer.getInstance().setListener(this.stateListener);
        } else if (SharedAudioPlayer.getInstance().isCurrentListener(this.stateListener)) {
            SharedAudioPlayer.getInstance().setListener(null);
            this.setState(6);
        } else {
            this.setState(6);
        }

    }

    /**
     * Notifies on the caller's thread with no comparison to the old value, so a repeated code is
     * reported again.
     */
    public final void setState(int state) {
        this.state = state;
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(state);
        }

    }

    /**
     * Returns the text between the last slash and the last dot, e.g. a url ending in /a/voice.mp3
     * gives voice. If either character is missing the input comes back unchanged.
     */
    public final String fileNameOf(String url) {
        int startIndex = url.lastIndexOf("/");
        int endIndex = url.lastIndexOf(".");
        if (startIndex != -1 && endIndex != -1) {
            url = url.substring(startIndex + 1, url.lastIndexOf("."));
        }

        return url;
    }

    /**
     * Returns the first existing file, or null: the explicit local path; then, for a url not
     * starting with http, the url itself as a path; otherwise the image loader's cache file for
     * type 101 and, failing that, the Music file from getCacheFile.
     */
    public final File resolveLocalFile() {
        File localFile;
        if (!TextUtils.isEmpty(this.localPath)) {
            localFile = new File(this.localPath);
            if (FileUtils2.isFileExists(localFile)) {
                return localFile;
            }
        }

        if (!TextUtils.isEmpty(this.url)) {
            if (!this.url.startsWith("http://") && !this.url.contains("https://")) {
                localFile = new File(this.url);
                if (FileUtils2.isFileExists(localFile)) {
                    return localFile;
                }
            } else {
                localFile = CampusInfoRepository.getInstance(null).getImageLoader().getCacheFile(101, this.url, null);
                if (FileUtils2.isFileExists(localFile)) {
                    return localFile;
                }

                // A file found under Music is moved to the loader's cache path, so later lookups
                // stop at the earlier check.
                File cacheFile = this.getCacheFile(this.url, false);
                if (FileUtils2.isFileExists(cacheFile)) {
                    FileUtils2.renameFile(cacheFile, localFile);
                    return localFile;
                }
            }
        }

        return null;
    }

    /**
     * Null for an empty url or once the context has been collected; otherwise the Music file named
     * by fileNameOf, with autoCreate passed through to FileUtils2.getFile.
     */
    public final File getCacheFile(String url, boolean autoCreate) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Context context = this.contextRef.get();
            if (context == null) {
                return null;
            } else {
                String fileName = this.fileNameOf(url);
                return FileUtils2.getFile(context, "Music", fileName, autoCreate);
            }
        }
    }

    public boolean isPlaying() {
        return SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel) && SharedAudioPlayer.getInstance().isPlaying();
    }

    public int getCurrentPosition() {
        return SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel) ? SharedAudioPlayer.getInstance().getPlayerDuration() : 0;
    }

    /**
     * Resumes the shared player when it already holds this model and its play() succeeds;
     * otherwise prepares a resolved file, or downloads first.
     */
    public void play() {
        if (!SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel) || !SharedAudioPlayer.getInstance().play()) {
            File audFile = this.resolveLocalFile();
            if (FileUtils2.isFileExists(audFile)) {
                this.playFile(audFile);
            } else {
                this.downloadCallback = new EmptyCallback() {
                    @Override
                    public void onModelResult(RequestResult resp, TXFileModel t, Object key) {
                        // A zero code means success. The file is resolved again rather than taken
                        // from the result; if it still cannot be found nothing plays and the state
                        // stays 12.
                        if (0L == resp.code) {
                            AudioPlayer.this.setState(12);
                            File audFile = AudioPlayer.this.resolveLocalFile();
                            if (FileUtils2.isFileExists(audFile)) {
                                AudioPlayer.this.playFile(audFile);
                            }
                        } else {
                            AudioPlayer.this.showToast(R.string.tx_download_fail);
                            AudioPlayer.this.setState(13);
                        }
                    }
                };
                // Runs after downloadCallback is set, so the result reaches the handler above.
                this.startDownload();
            }
        }
    }

    /**
     * seekFrac is the fraction handed to seekToFraction. If the current model cannot seek, the
     * file is prepared again and the seek waits until it is ready.
     */
    public void seekAndPlay(final float seekFrac) {
        if (SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel) && SharedAudioPlayer.getInstance().seekToFraction(seekFrac)) {
            SharedAudioPlayer.getInstance().play();
        } else {
            File audFile = this.resolveLocalFile();
            if (FileUtils2.isFileExists(audFile)) {
                this.playFileAt(audFile, seekFrac);
            } else {
                this.downloadCallback = new EmptyCallback() {
                    @Override
                    public void onModelResult(RequestResult resp, TXFileModel t, Object key) {
                        if (0L == resp.code) {
                            AudioPlayer.this.setState(12);
                            File audFile = AudioPlayer.this.resolveLocalFile();
                            if (FileUtils2.isFileExists(audFile)) {
                                AudioPlayer.this.playFileAt(audFile, seekFrac);
                            }
                        } else {
                            AudioPlayer.this.showToast(R.string.tx_download_fail);
                            AudioPlayer.this.setState(13);
                        }
                    }
                };
                this.startDownload();
            }
        }
    }

    /**
     * Makes this model current in the shared player with this listener; seeking and starting wait
     * for onPrepared. A fraction of 0 or less skips the seek, which is how playFile starts from
     * the beginning.
     */
    public final void playFileAt(File audFile, final float seekFrac) {
        try {
            SharedAudioPlayer.getInstance().prepare(audFile.getAbsolutePath(), this.audioModel, this.stateListener, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (seekFrac > 0.0F) {
                        SharedAudioPlayer.getInstance().seekToFraction(seekFrac);
                    }

                    SharedAudioPlayer.getInstance().play();
                }
            });
        } catch (IOException e) {
            LogUtils.e(TAG, "play IOException e " + e.getMessage());
            // An IOException is treated as an unreadable file, which is deleted so the next play
            // downloads it again; other failures are only logged.
            FileUtils2.deleteFile(audFile);
        } catch (Exception e) {
            LogUtils.e(TAG, "play Exception e " + e.getMessage());
        }

    }

    public final void playFile(File audFile) {
        this.playFileAt(audFile, 0.0F);
    }

    public void pause() {
        if (SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel)) {
            SharedAudioPlayer.getInstance().pause();
        }

    }

    /**
     * Releases the shared player only when it holds this item, so stopping a stale row does not
     * cut off another. Clearing downloadCallback makes a running download end in 12 or 13 without
     * playing.
     */
    public void stop() {
        if (SharedAudioPlayer.getInstance().isCurrentModel(this.audioModel)) {
            SharedAudioPlayer.getInstance().release();
        }

        this.downloadCallback = null;
    }

    /**
     * While this instance is at 11 only a toast is shown. If the loader cache file already exists
     * nothing starts, so a stored downloadCallback is not called.
     */
    public final void startDownload() {
        if (this.state == 11) {
            this.showToast(R.string.tx_media_loading_tips);
        } else {
            File localFile = CampusInfoRepository.getInstance(null).getImageLoader().getCacheFile(101, this.url, null);
            if (!FileUtils2.isFileExists(localFile)) {
                this.setState(11);
                // The result goes to downloadCallback when set, otherwise code 0 reports 12 and
                // any other code 13.
                CampusInfoRepository.getInstance(null).getUploadService().uploadFile(101, this.url, new EmptyCallback() {
                    @Override
                    public void onModelResult(RequestResult resp, TXFileModel t, Object key) {
                        if (AudioPlayer.this.downloadCallback != null) {
                            AudioPlayer.this.downloadCallback.onModelResult(resp, t, key);
                        } else {
                            AudioPlayer.this.setState(0L == resp.code ? 12 : 13);
                        }

                    }
                });
            }

        }
    }

    /**
     * The message is dropped once the context has been collected.
     */
    public final void showToast(@StringRes int resId) {
        Context context = this.contextRef.get();
        if (context != null) {
            ToastUtil.showShortResId(context, resId);
        }

    }
}
