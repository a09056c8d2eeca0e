/*
 * Click handler for a voice clip. A click plays the clip from a local or cached file, or else
 * starts a transfer through FileUploadManager. tryPlayCachedVoice searches in order: the local
 * path (only when fileName is empty), the storage cache file, then an older "Music" cache file,
 * which is moved to the newer location after it starts playing. When nothing is found,
 * playOrDownload starts a transfer unless one is already pending for the key. onResult plays the
 * clip once the transfer succeeds. Integer status codes go to the listener at each step, and the
 * context is held weakly.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class VoiceClickListener implements View.OnClickListener, FileUploadManager.UploadCallback
{
    public WeakReference<Context> contextRef;
    public Object voiceKey;
    public String fileName;
    public String localPath;
    public PlaybackProgressListener statusListener;

    public VoiceClickListener(Context context, Object voiceKey, String fileName, PlaybackProgressListener listener)
    {
        this(context, voiceKey, fileName, null, listener);
    }

    public VoiceClickListener(Context context, Object voiceKey, String fileName, String localPath, PlaybackProgressListener listener)
    {
        this.voiceKey = voiceKey;
        this.contextRef = new WeakReference<>(context);
        this.fileName = fileName;
        this.localPath = localPath;
        this.statusListener = listener;
        // Calling refreshStatus here reattaches the transfer callback and gives the listener its
        // initial status.
        refreshStatus();
    }

    @Override
    public void onResult(boolean success)
    {
        if (success)
        {
            // Success sends status 3 and then plays at once from the cache.
            notifyStatus(3);
            tryPlayCachedVoice();
        }
        else
        {
            showToast(R.string.tx_download_fail);
            notifyStatus(4);
        }
    }

    public final boolean tryPlayCachedVoice()
    {
        // Clicking the clip that is already playing stops it and counts as handled. A different
        // playing clip is stopped before this one is looked up.
        if (MediaPlayerManager.getInstance().isPlaying())
        {
            if (MediaPlayerManager.getInstance().isSameSource(voiceKey))
            {
                MediaPlayerManager.getInstance().reset();
                return true;
            }
            else
            {
                MediaPlayerManager.getInstance().reset();
            }
        }
        // The local path is used only when fileName is empty. If that file is absent, the search
        // falls through to the cache lookups with the empty name.
        if (TextUtils.isEmpty(fileName))
        {
            if (TextUtils.isEmpty(localPath))
            {
                showToast(R.string.tx_file_not_exist);
                return true;
            }
            File localFile = new File(localPath);
            if (FileUtils2.isFileExists(localFile))
            {
                playFile(localFile);
                return true;
            }
        }
        File newFile = VirtualNumberApi.getInstance(null).getStorage().getCacheFile(101, fileName, null);

        if (FileUtils2.isFileExists(newFile))
        {
            playFile(newFile);
            return true;
        }
        // The older location keys files by the name from extractFileName, and getCacheFile returns
        // null when the context has been collected.
        File oldFile = getCacheFile(fileName, false);
        if (FileUtils2.isFileExists(oldFile))
        {
            playFile(oldFile);
            // Playback is prepared from the old path before the file is moved to the newer cache
            // location.
            FileUtils2.renameFile(oldFile, newFile);
            return true;
        }
        else
        {
            // False means no playable file was found; playOrDownload then starts a transfer.
            return false;
        }
    }

    public final void downloadVoice(Context context)
    {
        File file = VirtualNumberApi.getInstance(null).getStorage().getCacheFile(101, fileName, null);
        // An existing cache file means no transfer is started and no status is sent.
        if (!FileUtils2.isFileExists(file))
        {
            notifyStatus(2);
            FileUploadManager.getInstance().upload(context, fileName, voiceKey, this);
        }
    }

    public final String extractFileName(String url)
    {
        // For "dir/abc.amr" the result is "abc". Without a slash, or with the last dot before the
        // last slash, the input comes back unchanged.
        int webIndex = url.lastIndexOf("/");
        int filenameIndex = url.lastIndexOf(".");
        if (webIndex != -1 && filenameIndex > webIndex)
        {
            url = url.substring(webIndex + 1, url.lastIndexOf("."));
        }
        return url;
    }

    public final File getCacheFile(String url, boolean create)
    {
        if (TextUtils.isEmpty(url)) return null;
        Context context = contextRef.get();
        if (context == null) return null;
        String md5Key = extractFileName(url);
        return FileUtils2.getFile(context, "Music", md5Key, create);
    }

    public void refreshStatus()
    {
        // Rebinding the transfer callback lets a transfer started from an earlier listener for the
        // same key report here.
        FileUploadManager.getInstance().updateCallback(voiceKey, this);
        // If the player holds this voice, this listener takes over and status 1 or 0 reflects
        // playback. If the player still points at this listener for another source, it is
        // detached.
        if (MediaPlayerManager.getInstance().isSameSource(voiceKey))
        {
            MediaPlayerManager.getInstance().setListener(statusListener);
            if (MediaPlayerManager.getInstance().isPlaying()) notifyStatus(1);
            else notifyStatus(0);
        }
        else if (MediaPlayerManager.getInstance().isSameListener(statusListener))
        {
            MediaPlayerManager.getInstance().setListener(null);
            notifyStatus(0);
        }
        else
        {
            notifyStatus(0);
        }
    }

    public final void notifyStatus(int status)
    {
        if (statusListener != null) statusListener.onStatusChanged(status);
    }

    public void playOrDownload()
    {
        if (!tryPlayCachedVoice())
        {
            // A pending transfer only shows a toast, so repeated clicks never start duplicate
            // transfers.
            if (FileUploadManager.getInstance().hasPending(voiceKey))
            {
                showToast(R.string.tx_media_loading_tips);
                return;
            }
            downloadVoice(contextRef.get());
        }
    }

    public final void playFile(File newFile)
    {
        try
        {
            // Passing voiceKey lets later isSameSource checks recognize this clip.
            MediaPlayerManager.getInstance().prepare(newFile.getAbsolutePath(), voiceKey, statusListener);
        }
        catch (IOException e)
        {
            LogUtils.logError("TXAudioPlayClickListener", "playVoice IOException e " + e.getMessage());
            // An IOException deletes the file so the next click fetches it again; other exceptions
            // keep the file.
            FileUtils2.deleteFile(newFile);
        }
        catch (Exception e)
        {
            LogUtils.logError("TXAudioPlayClickListener", "playVoice Exception e " + e.getMessage());
        }
    }

    public final void showToast(@StringRes int resId)
    {
        Context context = contextRef.get();
        // The toast is skipped once the context has been collected.
        if (context != null) ToastUtil.showShortResId(context, resId);
    }

    @Override
    public void onClick(View v)
    {
        playOrDownload();
    }
}
