/*
 * Reads videos from the device media store for the video picker. It groups them into albums by
 * bucket and pages the videos of one album 60 at a time. Every query runs in turn on a single
 * background thread, and each result is posted back to the main thread, where the paging fields
 * are updated and the callback is told. logEvent records the current album and page before its
 * query starts. A posted result is applied only if it still matches them, so release() just asks
 * for the page after the last one requested.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video picker's presenter: reads the video albums and pages of videos from the media store
 * off the main thread and reports them to the {@link PickerCallback} on the main thread.
 * Through {@link VideoPickerPresenter}: pause() loads the albums, logEvent(bucketId, page) loads a page
 * of an album ("" is all videos), isActive() tells that no page is loading, isBusy() that more pages
 * remain, and release() loads the next page.
 */
public class AlbumPresenter implements VideoPickerPresenter {
    public static final int PAGE_SIZE = 60;

    public final PickerCallback callback;
    /**
     * A single thread, so album and page queries run in the order they were submitted and never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These fields are written by logEvent and by the runnables posted to mainHandler. loadedCount
     * and totalCount change only at page 0 and in those posted runnables.
     */
    public String currentBucketId = "";
    public int currentPage;
    /**
     * Videos of the current album delivered so far, summed over pages; isBusy compares it with
     * totalCount.
     */
    public int loadedCount;
    public int totalCount;
    public boolean loading;

    public AlbumPresenter(PickerCallback callback) {
        this.callback = callback;
    }

    /** No page is loading, so another may be asked for. */
    @Override
    public boolean isActive() {
        return !loading;
    }

    /** The current album has videos not loaded yet. */
    @Override
    public boolean isBusy() {
        return loadedCount < totalCount;
    }

    /** Loads the video albums. */
    @Override
    public void pause() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<TXAlbumModel> albums = new ArrayList<>();
                // Insertion order is kept, so albums come out in the order of their newest video.
                Map<String, TXAlbumModel> byId = new LinkedHashMap<>();
                // No selection is given, so every video is read, newest first by the sort that
                // query applies.
                Cursor cursor = query(null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                            TXAlbumModel album = byId.get(bucketId);
                            if (album == null) {
                                album = new TXAlbumModel();
                                album.bucketId = bucketId;
                                album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                // Newest first, so the first video met is the album's cover.
                                album.cover = new TXImageModel(new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))));
                                byId.put(bucketId, album);
                            }
                            // Each row is one video, so this counts the videos in that bucket.
                            album.count++;
                        }
                    } finally {
                        cursor.close();
                    }
                }
                albums.addAll(byId.values());
                // The list is filled on the worker thread and handed over only once it is
                // complete. A null cursor still reports an empty list.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAlbumsLoaded(albums);
                    }
                });
            }
        });
    }

    /** Loads the next page of the current album. */
    @Override
    public void release() {
        // Uses the album and page of the latest logEvent call, so after page 0 this asks for page
        // 1.
        logEvent(currentBucketId, currentPage + 1);
    }

    /** Loads page (from 0) of the album bucketId; "" or null is all videos. */
    @Override
    public void logEvent(final String bucketId, final int page) {
        currentBucketId = bucketId == null ? "" : bucketId;
        currentPage = page;
        // Set before the query is submitted, so isActive turns false at once and stays false until
        // a matching result is applied.
        loading = true;
        // Page 0 starts the album over. The counters are reset and the shown videos cleared before
        // any result arrives.
        if (page == 0) {
            loadedCount = 0;
            totalCount = 0;
            callback.onClearVideos();
        }
        // The normalised id is captured, so the worker and the result check use this call's value
        // and not whatever currentBucketId becomes later.
        final String key = currentBucketId;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<TXVideoModel> videos = new ArrayList<>();
                int total = 0;
                // An empty key queries every video; any other key limits the rows to that one
                // bucket.
                Cursor cursor = TextUtils.isEmpty(key) ? query(null, null)
                        : query(MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{key});
                if (cursor != null) {
                    try {
                        // getCount is the album's full size, not the page size, and it becomes
                        // totalCount.
                        total = cursor.getCount();
                        // Page 2 starts at row 120 and reads up to row 179. If the start lies past
                        // the last row, moveToPosition fails and the page is empty.
                        if (cursor.moveToPosition(page * PAGE_SIZE)) {
                            // A do-while is used because moveToPosition has already placed the
                            // cursor on the page's first row.
                            do {
                                videos.add(video(cursor));
                            } while (videos.size() < PAGE_SIZE && cursor.moveToNext());
                        }
                    } finally {
                        cursor.close();
                    }
                }
                final int count = total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A page of an album that is no longer the current one is dropped.
                        if (!key.equals(currentBucketId) || page != currentPage) {
                            return;
                        }
                        // Only a matching result clears loading, so after a result is dropped,
                        // isActive stays false until the current request's result arrives.
                        loading = false;
                        totalCount = count;
                        // Summed across pages. After pages 0 and 1 of a 150-video album, 120 are
                        // loaded, and isBusy stays true until page 2 adds the last 30.
                        loadedCount += videos.size();
                        callback.onVideosLoaded(videos, count);
                    }
                });
            }
        });
    }

    /**
     * Every query reads the same columns from external storage, newest first by DATE_ADDED. Null
     * selection and args mean no filter, and the caller must close the returned cursor.
     */
    public final Cursor query(String selection, String[] args) {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        return AppContextHolder.getInstance().getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, selection, args, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    /**
     * Maps the cursor's current row to a model without moving the cursor; the long duration is
     * narrowed to int.
     */
    public final TXVideoModel video(Cursor cursor) {
        TXVideoModel video = new TXVideoModel();
        video.setVideoPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
        video.setDuration((int) cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
        video.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
        video.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)));
        video.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
        return video;
    }
}
