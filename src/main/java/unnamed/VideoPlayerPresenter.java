/*
 * Presenter linking VideoPlayerView to the network manager and to the saving of the video. The
 * constructor registers the presenter with the view and, through init, with
 * TXNetworkChangeManager; destroy unregisters it, cancels any download and nulls the view, which
 * every later path checks. startPlayback stores the video and picks local play, offline, Wi-Fi
 * play, or a mobile-data wait that continueOnMobileData ends. saveVideo copies a local file, or
 * downloads the URL on a background thread and posts progress and the result to the main thread
 * through handler. downloading, downloadCall and downloadFile hold the state of the save in
 * progress, which cancelDownload and finishDownload reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter of the video player screen: plays a local or an online video (an online one waits for
 * the user's consent on mobile data), tells of network changes while an online video plays, and
 * saves the video into the gallery with progress.
 */
public class VideoPlayerPresenter implements VideoPlayerContract, TXNetworkChangeManager.NetworkStatusListener {
    /** Play types: a local (cached) file, or a URL. */
    public static final int TYPE_LOCAL = 1;
    /**
     * Only TYPE_LOCAL is ever tested, so any other value takes the online path.
     */
    public static final int TYPE_ONLINE = 3;

    public VideoPlayerView view;
    /**
     * Bound to the main looper, so the download thread's posts touch the view on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int type = TYPE_ONLINE;
    public String videoUrl;
    public String coverUrl;
    public long videoSize;
    /**
     * The last status seen, so onNetworkStatusChanged reacts only to real changes.
     */
    public TXNetworkChangeManager.NetworkStatus lastStatus;
    public Call downloadCall;
    public File downloadFile;
    /**
     * Blocks a second saveVideo, and lets progress posts that are still queued after a cancel be
     * ignored.
     */
    public boolean downloading;

    /**
     * Registers with the network manager at once through init, so destroy must be called to
     * unregister.
     */
    public VideoPlayerPresenter(VideoPlayerView view) {
        this.view = view;
        view.setPresenter(this);
        init();
    }

    @Override
    public void init() {
        TXNetworkChangeManager.getInstance().addListener(this);
        // The status at start is the baseline for the first change callback.
        lastStatus = TXNetworkChangeManager.getInstance().getNetworkStatus();
    }

    @Override
    public void destroy() {
        TXNetworkChangeManager.getInstance().removeListener(this);
        cancelDownload();
        // Every later callback checks view and returns early once it is null.
        view = null;
    }

    /**
     * Starts the screen: type, video URL or path, cover, and the size in bytes (for the mobile-data
     * warning).
     */
    @Override
    public void startPlayback(int type, String videoUrl, String coverUrl, long videoSize) {
        // Stored before the view check, so continueOnMobileData and saveVideo have the video even
        // when it isn't shown.
        this.type = type;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.videoSize = videoSize;
        if (view == null) {
            return;
        }
        if (type == TYPE_LOCAL) {
            view.showLocalCover(coverUrl, true);
            view.playLocalVideo(videoUrl);
            return;
        }
        TXNetworkChangeManager.NetworkStatus status = TXNetworkChangeManager.getInstance().getNetworkStatus();
        if (status == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            view.showCover(coverUrl, false);
            view.showOffline();
        } else if (status == TXNetworkChangeManager.NetworkStatus.CONNECTED_WIFI) {
            view.hideVideoSize();
            view.showCover(coverUrl, true);
            view.playVideo(videoUrl);
        } else {
            // On mobile data the video waits until the user chooses to continue (continueOnMobileData).
            view.showCover(coverUrl, false);
            // For example, 5,242,880 bytes divided by 1,048,576 is 5.0, passed to
            // MoneyFormatter.format with 1 and given an "M" suffix. A size of 0 or less shows an
            // empty string.
            view.showVideoSize(videoSize > 0 ? MoneyFormatter.format(videoSize / (1024.0 * 1024.0), 1) + "M" : "");
        }
    }

    /** The user continues on mobile data. */
    @Override
    public void continueOnMobileData() {
        // The network is not checked again; this plays whatever the connection is now.
        if (view == null) {
            return;
        }
        view.hideVideoSize();
        view.showCover(coverUrl, true);
        view.playVideo(videoUrl);
    }

    /** Saves the video into the gallery. */
    @Override
    public void saveVideo() {
        // A save in progress makes a second request a no-op.
        if (view == null || downloading) {
            return;
        }
        // The current time in milliseconds makes the file name unique per save. A null file from
        // FileUtils2 counts as failure.
        final File target = FileUtils2.getGalleryVideoFile("TX_VIDEO_" + System.currentTimeMillis() + ".mp4", true);
        if (target == null || TextUtils.isEmpty(videoUrl)) {
            view.showDownloadFail();
            return;
        }
        // The save layout shows before either branch, and finishDownload reports the result on top
        // of it.
        view.showSaveLayout();
        if (type == TYPE_LOCAL) {
            // The copy runs on the calling thread. Success is judged only by the target being
            // non-empty afterwards.
            FileUtils2.copyFile(videoUrl, target.getPath());
            finishDownload(target, target.length() > 0);
            return;
        }
        // Set before the thread starts, so a second saveVideo returns early and cancelDownload can
        // reach the call and the file.
        downloading = true;
        downloadFile = target;
        downloadCall = NetworkClient.getDefault().getClient().newCall(new Request.Builder().url(videoUrl).build());
        // Local copy, so the thread and its posts keep referring to this call after downloadCall
        // is cleared.
        final Call call = downloadCall;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                Response response = null;
                FileOutputStream out = null;
                try {
                    response = call.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // OkHttp reports -1 when the length is unknown; the percentage then stays
                        // 0.
                        long total = response.body().contentLength();
                        InputStream in = response.body().byteStream();
                        out = new FileOutputStream(target);
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int len;
                        int lastPercent = -1;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // For example, 500,000 of 2,000,000 bytes gives 25. Posting only when
                            // the percentage changes limits the posts to about 101 however many
                            // chunks arrive.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips progress that arrives after a cancel or after the
                                        // view is gone.
                                        if (view != null && downloading) {
                                            view.showDownloadProgress(percent);
                                        }
                                    }
                                });
                            }
                        }
                        out.flush();
                        ok = true;
                    }
                } catch (IOException e) {
                    // A cancelled OkHttp call also ends up here; ok stays false either way.
                    LogUtils.logInfo("VideoPlayerPresenter", "download failed: " + e.getMessage());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (response != null) {
                        response.close();
                    }
                }
                // Success needs a full read and a call that wasn't cancelled.
                final boolean success = ok && !call.isCanceled();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a cancel, cancelDownload has already deleted the file and reset
                        // the state, so the result is dropped.
                        if (call.isCanceled()) {
                            return;
                        }
                        finishDownload(target, success);
                    }
                });
            }
        }).start();
    }

    /**
     * The state is reset before the view check, so a later save works even after destroy. On
     * failure the partial file is deleted; on success a media scan makes the file visible to the
     * gallery.
     */
    public final void finishDownload(File target, boolean success) {
        downloading = false;
        downloadCall = null;
        if (view == null) {
            return;
        }
        if (success) {
            IntentUtils.scanMediaFile(target);
            view.showSaveSuccess();
        } else {
            FileUtils2.deleteFile(target);
            view.showDownloadFail();
        }
    }

    /** Cancels saving the video. */
    @Override
    public void cancelSave() {
        cancelDownload();
        if (view != null) {
            view.hideSaveLayout();
        }
    }

    /**
     * The file is deleted only while a call is pending, so a finished save keeps its file.
     * downloading is reset in every case.
     */
    public final void cancelDownload() {
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
            FileUtils2.deleteFile(downloadFile);
        }
        downloading = false;
    }

    @Override
    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus status) {
        // lastStatus is updated even when the change is then ignored, so the next comparison uses
        // the newest status.
        TXNetworkChangeManager.NetworkStatus previous = lastStatus;
        lastStatus = status;
        // Only an online video cares, and only about real changes.
        if (view == null || type == TYPE_LOCAL || status == previous) {
            return;
        }
        if (status == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            view.showOffline();
        } else if (status == TXNetworkChangeManager.NetworkStatus.CONNECTED_WIFI) {
            view.showNetworkChangedOnWifi();
        } else if (status != TXNetworkChangeManager.NetworkStatus.UNKNOWN) {
            view.showNetworkChangedOnMobile();
        }
    }
}
