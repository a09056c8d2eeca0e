/*
 * Downloads images through one shared OkHttpClient into files whose paths getCacheFile derives.
 * download writes to a .tmp file beside the target and renames it into place, so the final name
 * never holds a half-written file. Failures are logged and the temp file is deleted. onDone runs
 * only after the rename succeeds.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps downloaded images as files in the app's cache directory, one folder per image type, the
 * file named after the MD5 of the URL.
 */
public class ImageFileLoader {

    public static final ImageFileLoader instance = new ImageFileLoader();

    /**
     * One client shared by every download.
     */
    public final OkHttpClient client = new OkHttpClient();

    public static ImageFileLoader getInstance() {
        return instance;
    }

    /**
     * The file the image of this URL is (or will be) cached in; extension may be null.
     */
    public File getCacheFile(int type, String url, String extension) {
        // Each type gets its own folder, for example "images/3" under the cache directory.
        File dir = new File(CacheManager.getInstance().getCacheDirectory(), "images/" + type);
        // With extension "png" the name is the 32-character hash plus ".png". download passes
        // null, so the files it writes have no suffix.
        String name = md5(url) + (extension != null ? "." + extension : "");
        return new File(dir, name);
    }

    /**
     * Downloads the image into its cache file on a background thread, then runs onDone (if any)
     * on that thread when the file is complete.
     */
    public void download(final int type, final String url, final Runnable onDone) {
        new Thread() {
            @Override
            public void run() {
                File target = getCacheFile(type, url, null);
                // Data goes here first, so a reader of the target file only ever sees a complete
                // download.
                File temp = new File(target.getPath() + ".tmp");
                try {
                    // Creates the type folder on first use.
                    target.getParentFile().mkdirs();
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            // A failed status or a missing body ends the download quietly. The
                            // finally block still closes the response, no file is written and
                            // onDone is not run.
                            return;
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(temp);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies in 8 KB chunks until read signals the end of the stream.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    // onDone runs only if the rename into the final name succeeds.
                    if (temp.renameTo(target) && onDone != null) {
                        onDone.run();
                    }
                } catch (Exception e) {
                    LogUtils.logDebug("TXImageFileLoader", "download " + url + " failed: " + e.getMessage());
                    // Any I/O or network error lands here, and a partly written temp file is
                    // removed.
                    temp.delete();
                }
            }
        }.start();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so the name is always 32 hex characters even when the
            // digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Falls back to the decimal hashCode of the text when MD5 or UTF-8 cannot be used;
            // this value can be negative.
            return String.valueOf(text.hashCode());
        }
    }
}
