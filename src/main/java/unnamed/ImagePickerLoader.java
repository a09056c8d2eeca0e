/*
 * A singleton with three jobs that share one single-thread executor and a main-thread handler. It
 * shows local pictures through the ImageConfig and ImageCache given to init, queries the media
 * store for albums and pages of images, and drives the system crop screen. Media-store reads and
 * loadImage decodes run one at a time on the executor and report back on the main thread, while
 * displayImage decodes on the calling thread. config and cropOutput are shared fields: a picker
 * run sets config first, openCropper sets cropOutput before getCropResult reads it, and reset
 * clears both.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerCropperConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image picker's loader: shows local pictures (thumbnails of the gallery) in image views. It
 * is set up once in InitManager.initServices with how pictures are decoded (ImageConfig) and where
 * decoded pictures are kept (ImageCache). It also holds the config of the picker run in progress
 * (set by ImagePickerHelper, cleared when the picker closes), reads albums and pages of images
 * from the media store, and crops through the system crop screen.
 */
public class ImagePickerLoader {

    public static final ImagePickerLoader instance = new ImagePickerLoader();

    /**
     * Null until init runs; displayImage and loadImage read it without a check.
     */
    public ImageConfig imageConfig;

    /**
     * Null until init runs; clear checks it, displayImage does not.
     */
    public ImageCache imageCache;

    /**
     * Holds the config of the picker run in progress; ImagePickerHelper replaces it on each start.
     */
    public TXImagePickerConfig config;

    /** Where the crop screen writes the picture of the crop in progress. */
    public File cropOutput;

    /** Images a page of loadImages holds. */
    public static final int PAGE_SIZE = 1000;

    /**
     * One thread, so album reads, page reads and loadImage decodes run in the order they were
     * queued and never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so callbacks and image views are only touched on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImagePickerLoader getInstance() {
        return instance;
    }

    public void init(ImageConfig imageConfig, ImageCache imageCache) {
        this.imageConfig = imageConfig;
        this.imageCache = imageCache;
    }

    /**
     * Shows the picture at path in the view, scaled down to about width x height.
     */
    public void displayImage(ImageView imageView, String path, int width, int height) {
        // The size is part of the key, so /sdcard/a.jpg@200x200 and /sdcard/a.jpg@100x100 are
        // cached separately.
        String key = path + "@" + width + "x" + height;
        android.graphics.Bitmap bitmap = imageCache.get(key);
        // On a miss the picture is decoded on the calling thread; a failed decode is not cached,
        // so it is tried again next time.
        if (bitmap == null) {
            bitmap = imageConfig.decode(path, width, height);
            if (bitmap != null) {
                imageCache.put(key, bitmap);
            }
        }
        // A null bitmap clears the view.
        imageView.setImageBitmap(bitmap);
    }

    public TXImagePickerConfig getConfig() {
        return config;
    }

    public void setConfig(TXImagePickerConfig config) {
        this.config = config;
    }

    /** The picker run is over: its config goes. */
    public void reset() {
        config = null;
        // Clearing cropOutput makes a later getCropResult return null until openCropper sets a new
        // file.
        cropOutput = null;
    }

    /** Drops the decoded pictures kept in memory. */
    public void clear() {
        if (imageCache != null) {
            // Empties the cache but keeps it, so later displays fill it again.
            imageCache.cache.evictAll();
        }
    }

    /**
     * Shows the picture at url (a file:// or content URL, or a path) in the view, and reports
     * when it is there.
     */
    public void loadImage(final ImageView imageView, String url, final int width, final int height, final ImageLoadListener callback) {
        final String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Decodes on the executor thread; this path does not go through the cache.
                final Bitmap bitmap = imageConfig.decode(path, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null decode is reported as a failure and the view is left unchanged.
                        if (bitmap == null) {
                            callback.onFailure(new IllegalArgumentException("not a picture: " + path));
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    /** Opens the system crop screen on the photo, with the frame of the cropper config. */
    public void openCropper(Activity activity, TXImagePickerCropperConfig cropperConfig, TXImageModel photo, int requestCode) {
        // Uses the external cache directory when one exists, otherwise the internal one.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The millisecond time in the name gives each crop its own file.
        cropOutput = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(photo.getPath())), "image/*");
        intent.putExtra("crop", "true");
        // Both parts must be above zero; otherwise no aspect is sent and the frame is free.
        if (cropperConfig.getAspectX() > 0 && cropperConfig.getAspectY() > 0) {
            // The crop screen takes whole numbers: 1.5 : 1 is passed as 150 : 100.
            intent.putExtra("aspectX", Math.round(cropperConfig.getAspectX() * 100));
            intent.putExtra("aspectY", Math.round(cropperConfig.getAspectY() * 100));
        }
        intent.putExtra("scale", true);
        // No bitmap in the result intent; the picture only comes back through the output file.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutput));
        // Asks the crop screen to write JPEG, matching the .jpg name of cropOutput.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /** The cropped picture, or null when the crop was cancelled or wrote nothing. */
    public TXImageModel getCropResult(int resultCode, Intent data) {
        // Null when the crop was not confirmed, no crop was opened, or the output file is missing
        // or empty.
        if (resultCode != Activity.RESULT_OK || cropOutput == null || !cropOutput.exists() || cropOutput.length() == 0) {
            return null;
        }
        TXImageModel model = new TXImageModel(cropOutput);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the bounds, to give the model its pixel size.
        BitmapFactory.decodeFile(cropOutput.getAbsolutePath(), options);
        model.setWidth(options.outWidth);
        model.setHeight(options.outHeight);
        return model;
    }

    /** Reads the albums (buckets) of the media store, each with its count and newest image. */
    public void loadAlbums(final AlbumCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<TXAlbumModel> albums = new ArrayList<>();
                // The cursor is newest first and LinkedHashMap keeps the order of first insertion.
                // So albums come out ordered by their newest image, and that first row becomes
                // each album's cover.
                Map<String, TXAlbumModel> byId = new LinkedHashMap<>();
                Cursor cursor = query(null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            TXImageModel image = image(cursor);
                            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            TXAlbumModel album = byId.get(bucketId);
                            if (album == null) {
                                album = new TXAlbumModel();
                                album.bucketId = bucketId;
                                album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                                album.cover = image;
                                byId.put(bucketId, album);
                            }
                            // Every row is counted, including the cover.
                            album.count++;
                        }
                    } finally {
                        cursor.close();
                    }
                }
                albums.addAll(byId.values());
                // The list is handed over on the main thread; a null cursor gives an empty list.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAlbumsLoaded(albums);
                    }
                });
            }
        });
    }

    /**
     * Reads page (from 0) of the images of the album key ("" for all albums), newest first, and
     * hands them with the album's total to the callback with the key they were asked for. Paths
     * the callback turns down (isValidPath, true for a missing file) are left out.
     */
    public void loadImages(final String key, final int page, final ImagePickerCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<TXImageModel> images = new ArrayList<>();
                int total = 0;
                // A null key is treated like "" and means all albums.
                boolean all = key == null || key.length() == 0;
                Cursor cursor = all ? query(null, null)
                        : query(MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{key});
                if (cursor != null) {
                    try {
                        // The total is every row of the query, including rows that isValidPath
                        // later excludes.
                        total = cursor.getCount();
                        // Page 2 starts at row 2000. If the page starts past the end,
                        // moveToPosition fails and the page comes back empty, with the total still
                        // set.
                        if (cursor.moveToPosition(page * PAGE_SIZE)) {
                            do {
                                TXImageModel image = image(cursor);
                                // A path is kept only when isValidPath returns false. Excluded
                                // rows do not count toward the page, so a page can cover more than
                                // PAGE_SIZE rows.
                                if (!callback.isValidPath(image.getPath())) {
                                    images.add(image);
                                }
                            } while (images.size() < PAGE_SIZE && cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Copied into a final variable so the posted runnable can read it.
                final int count = total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The key comes back as it was asked, so the callback can tell which album
                        // the page belongs to.
                        callback.onImagesPicked(images, count, key);
                    }
                });
            }
        });
    }

    public final Cursor query(String selection, String[] args) {
        // These are the columns that image() and loadAlbums read by name.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Uses the application context from AppContextHolder. Sorting by DATE_ADDED descending
        // gives newest first, and callers handle a null cursor.
        return AppContextHolder.getInstance().getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    public final TXImageModel image(Cursor cursor) {
        // The file path comes from the DATA column.
        TXImageModel image = new TXImageModel(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
        // The media-store row id is kept as a string.
        image.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        image.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
        image.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
        return image;
    }
}
