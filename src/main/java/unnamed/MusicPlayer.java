/*
 * Plays one audio clip per instance, while static fields track the active player and owner so a
 * click can stop the previous clip. onClick looks for a playable file in order: a local path, the
 * downloader's cache file, a file in the "Music" directory, and finally a download followed by
 * another onClick. startPlayback prepares a MediaPlayer synchronously and starts two handler loops
 * that report to the listener: elapsed seconds once a second and the playback position every 50
 * ms. Completion or stop releases the player, clears the shared playing flag and removes both
 * loops.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.baijiahulian.tianxiao.model.TXFileModel;

import java.io.File;

public class MusicPlayer implements View.OnClickListener{

    public Context context;
    public Object owner;    // 用于标识触发者是谁

    public MediaPlayer mediaPlayer;

    public String url;
    public int totalSeconds;

    /**
     * Set whenever playback starts; onClick uses it to stop whichever player is active.
     */
    public static MusicPlayer currentPlayer;
    public static Object currentOwner;

    /**
     * 1 once playback starts, 0 after stop or completion, 2 just before a download; each change
     * goes to onStatusChanged.
     */
    public int status;

    public int elapsedSeconds;
    public Handler timeHandler = new Handler();

    // 播放进度改变的曲线
    public Handler progressHandler = new Handler();
    public int progress = 0;
    /**
     * Becomes the clip duration in milliseconds when playback starts.
     */
    public int duration = 100;
    public int lastPosition;

    public PlaybackProgressListener listener;

    public static boolean playing;

    public MusicPlayer(Object owner, Context context, String url, int totalSeconds, PlaybackProgressListener listener) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.totalSeconds = totalSeconds;
        this.listener = listener;
    }

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int curPosition = mediaPlayer.getCurrentPosition();
            // Progress only moves forward: a position below the last sample is ignored, and an
            // unchanged position equal to the duration pins progress at the end. The loop posts
            // itself again after each sample, so it runs until stop or completion removes it.
            if (curPosition > lastPosition) {
                progress = curPosition;
            } else if (curPosition == lastPosition) {
                if (curPosition == duration) {
                    progress = duration;
                    progressHandler.removeCallbacks(this);
                }
            }
            lastPosition = curPosition;
            progressHandler.postDelayed(this, 50);
            if (listener != null) {
                listener.onProgress(progress, duration);
            }
        }
    };

    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            // With totalSeconds 3 the listener sees 1 and 2, then the loop stops at 3.
            if (elapsedSeconds < totalSeconds) {
                timeHandler.postDelayed(this, 1000);
                if (listener != null) {
                    listener.onShowTime(elapsedSeconds);
                }
            } else {
                timeHandler.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // 暂停正在播放的音频
        if (playing) {
            currentPlayer.stop();
            // A click from the owner that is already playing just stops it, acting as a toggle;
            // another owner's click stops the old clip and goes on. Owners are compared by
            // hashCode.
            if (currentOwner != null && currentOwner.hashCode() == owner.hashCode()) {
                currentOwner = null;
                return;
            }
        }

        if (!url.startsWith("http://") && !url.contains("https://")) {
            File localFile = new File(url);
            if (FileUtils2.isFileExists(localFile)) {
                startPlayback(localFile.getAbsolutePath());
                return;
            }
        }

        // 查看下载缓存中是否已存在该文件
        File md5File = CampusInfoRepository.getInstance(null).getImageLoader()
                .getCacheFile(101, url, null);

        // The downloader's cache file is tried before the Music directory.
        if (FileUtils2.isFileExists(md5File)) {
            startPlayback(md5File.getAbsolutePath());
        } else {
            File cachedFile;
            if (!url.startsWith("http://") && !url.contains("https://")) {
                // 如果是文件名，就去自定义文件目录下查找
                cachedFile = FileUtils2.getFile(context, "Music", url, false);
            } else {
                cachedFile = FileUtils2.getFile(context, "Music", fileNameFromUrl(url), false);
            }

            if (FileUtils2.isFileExists(cachedFile)) {
                startPlayback(cachedFile.getAbsolutePath());
                // A file found in the Music directory is moved to the cache location after
                // playback starts, so later clicks find it in the cache check.
                FileUtils2.renameFile(cachedFile, md5File);
            } else if (url.startsWith("http://") || url.contains("https://")) {
                status = 2;
                if (listener != null) {
                    listener.onStatusChanged(2);
                }
                downloadAndPlay(url);
            }
        }
    }

    public final void downloadAndPlay(final String url) {
        CampusInfoRepository.getInstance(null).getUploadService()
                .uploadFile(101, url, new EmptyCallback(){
                    @Override
                    public void onModelResult(RequestResult response, TXFileModel result, Object tag) {
                        if (0L == response.code) {
                            // onClick never reads its View, so the lookup is simply run again with
                            // null.
                            MusicPlayer.this.onClick(null);
                        }
                    }
                });
    }

    public final String fileNameFromUrl(String url) {
        // Without a dot after the last slash, the whole last segment is used. For
        // example, ".../a/song.mp3" gives "song".
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(".");
        return url.substring(start, end < start ? url.length() : end);
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public final void startPlayback(String path) {
        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            return;
        }
        // A playing instance ignores further start requests.
        if (isPlaying()) {
            return;
        }
        // 开始播放音频
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks until the source is ready; a failure from setDataSource, prepare or
            // start goes to the catch below.
            mediaPlayer.prepare();
            mediaPlayer.start();

            playing = true;
            currentPlayer = this;
            currentOwner = owner;

            timeHandler.postDelayed(timeUpdater, 1000);

            progressHandler.postDelayed(progressUpdater, 50);

            status = 1;
            elapsedSeconds = 0;
            progress = 0;
            duration = mediaPlayer.getDuration();
            if (listener != null) {
                listener.onStatusChanged(status);
                listener.onProgress(progress, duration);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    timeHandler.removeCallbacks(timeUpdater);
                    progressHandler.removeCallbacks(progressUpdater);

                    mediaPlayer.release();
                    mediaPlayer = null;
                    playing = false;
                    status = 0;
                    if (listener != null) {
                        listener.onStatusChanged(status);
                    }
                }
            });
        } catch (Exception e){
            // On any failure a cached file is deleted, so a broken cached copy is fetched again on a
            // later click. A local file given as url is kept.
            e.printStackTrace();
            if (!cacheFile.getAbsolutePath().equals(new File(url).getAbsolutePath())) {
                new File(path).delete();
            }
        }
    }

    public void stop(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        status = 0;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
        timeHandler.removeCallbacks(timeUpdater);
        progressHandler.removeCallbacks(progressUpdater);
    }
}
