package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Pictures on the device: the size an image is shown at, a snapshot of a view, and saving a
 * bitmap or a picture from a URL to a file in the gallery (run in the background; the callback
 * gets code 0 and the written File, or an error code).
 */
public class ImageSaveUtils {

    private static final String TAG = "ImageSaveUtils";

    /**
     * Scales width x height, keeping its ratio, into [minWidth, maxWidth] x [minHeight, maxHeight].
     * A size of 0 or less counts as 1, so an unknown size gives a square at the smallest bound.
     */
    public static Point fitSize(int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        if (width <= 0) width = 1;
        if (height <= 0) height = 1;
        float ratio = width * 1.0f / height;
        float w = width;
        float h = height;
        if (w > maxWidth) {
            w = maxWidth;
            h = w / ratio;
        }
        if (h > maxHeight) {
            h = maxHeight;
            w = h * ratio;
        }
        if (w < minWidth) {
            w = minWidth;
            h = w / ratio;
        }
        if (h < minHeight) {
            h = minHeight;
            w = h * ratio;
        }
        int outW = Math.max(minWidth, Math.min(maxWidth, Math.round(w)));
        int outH = Math.max(minHeight, Math.min(maxHeight, Math.round(h)));
        return new Point(outW, outH);
    }

    public static Point calculateDisplaySize(int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        return fitSize(minWidth, maxWidth, minHeight, maxHeight, width, height);
    }

    public static Point calculateScaledSize(int minWidth, int maxWidth, int minHeight, int maxHeight, int width, int height) {
        return fitSize(minWidth, maxWidth, minHeight, maxHeight, width, height);
    }

    /**
     * Draws the view as laid out now; null when it has no size yet.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap to file (compressed as given) and makes it visible in the gallery.
     */
    public static void saveBitmap(final Context context, final File file, final Bitmap bitmap,
                                  final Bitmap.CompressFormat format, final int quality, final boolean recycle,
                                  final ServiceDataRequester.DataCallback callback) {
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
            RequestResult result;

            @Override
            public void run() {
                result = writeBitmap(context, file, bitmap, format, quality);
                if (recycle && bitmap != null) {
                    bitmap.recycle();
                }
            }

            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onDataBack(result, result.code == 0L ? file : null);
                }
            }
        });
    }

    /**
     * Saves into the gallery under prefix + time, with the format's extension.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String prefix,
                                  ServiceDataRequester.DataCallback callback) {
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = galleryFile(context, "TX_IMAGE_" + prefix + "_" + System.currentTimeMillis() + ext);
        saveBitmap(context, file, bitmap, format, 100, false, callback);
    }

    public static void saveImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String prefix,
                                 ServiceDataRequester.DataCallback callback) {
        saveBitmap(context, bitmap, format, prefix, callback);
    }

    /**
     * Saves as a JPEG named after name (a QR code, a poster).
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String name, ServiceDataRequester.DataCallback callback) {
        String fileName = (TextUtils.isEmpty(name) ? "TX_IMAGE" : name) + "_" + System.currentTimeMillis() + ".jpg";
        saveBitmap(context, galleryFile(context, fileName), bitmap, Bitmap.CompressFormat.JPEG, 100, false, callback);
    }

    /**
     * Saves with no one to tell: the result is shown as a toast.
     */
    public static void saveImage(final Context context, Bitmap bitmap) {
        saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, "SAVE", new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (response.code == 0L) {
                    ToastUtil.showShortText(context.getString(com.baijiahulian.tianxiao.R.string.tx_save_success));
                } else {
                    ToastUtil.showShortText(context.getString(com.baijiahulian.tianxiao.R.string.tx_save_failed));
                }
            }
        });
    }

    /**
     * Downloads the picture at url into the gallery.
     */
    public static void saveUrlToGallery(final Context context, final String url,
                                        final ServiceDataRequester.DataCallback callback) {
        final String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        final File file = galleryFile(context, "TX_IMAGE_" + System.currentTimeMillis()
                + (name.toLowerCase().endsWith(".png") ? ".png" : ".jpg"));
        MainThreadExecutor.runInBackground(new MainThreadExecutor.Task() {
            RequestResult result;

            @Override
            public void run() {
                result = download(context, url, file);
            }

            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onDataBack(result, result.code == 0L ? file : null);
                }
            }
        });
    }

    public static void saveImage(Context context, String url, ServiceDataRequester.DataCallback callback) {
        saveUrlToGallery(context, url, callback);
    }

    /**
     * A cropped or edited picture is kept in the gallery too; the model then points at that copy.
     */
    public static void save(TXImageModel model) {
        if (model == null || TextUtils.isEmpty(model.editedPath) || model.editedPath.equals(model.filePath)) {
            return;
        }
        File out = FileUtils2.getGalleryPictureFile("TX_IMAGE_" + System.currentTimeMillis() + ".jpg", true);
        if (out == null) {
            return;
        }
        FileUtils2.copyFile(model.editedPath, out.getPath());
        model.setFilePath(out.getPath());
    }

    /**
     * Lets the media store (and so the gallery) see the file.
     */
    public static void scanFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static File galleryFile(Context context, String fileName) {
        File file = FileUtils2.getGalleryPictureFile(fileName, true);
        if (file == null) {
            // No shared storage: the app's own pictures folder.
            file = FileUtils2.getFile(context, Environment.DIRECTORY_PICTURES, fileName, true);
        }
        return file;
    }

    private static RequestResult writeBitmap(Context context, File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (file == null || bitmap == null || bitmap.isRecycled()) {
            return RequestResult.create(1012020023L);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "save bitmap failed, e:" + e.getMessage());
            return RequestResult.create(1012020023L);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return RequestResult.create(0L);
    }

    private static RequestResult download(Context context, String url, File file) {
        if (TextUtils.isEmpty(url)) {
            return RequestResult.create(1012020011L);
        }
        if (file == null) {
            return RequestResult.create(1012020023L);
        }
        Response response = null;
        FileOutputStream out = null;
        try {
            response = NetworkClient.getDefault().getClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return RequestResult.create(response.code());
            }
            InputStream in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "download image failed, e:" + e.getMessage());
            return RequestResult.create(1012020010L);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return RequestResult.create(0L);
    }
}
