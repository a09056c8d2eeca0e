/*
 * Presenter for a rich-text editor that uploads media items before publishing. publish picks items
 * of types 2, 3 and 4 that have no value yet and runs them through startUploads, which compresses
 * type 2 items, totals their sizes and then uploads each one. Each finished item leaves the
 * pending list; once the list is empty, the subclass's onUploadsFinished receives the full list.
 * Request handles live in pendingTasks so cancelUpload, destroy and errors can cancel them.
 * progressMap and totalSize drive the progress percentage shown by the view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 处理上传文件
 */
public abstract class UploadPresenter implements ClassZoomEditContract {
    public static final String TAG = "i00";
    public ClassZoomEditView view;
    public MediaService service;
    public MediaUploader uploader;
    public RequestHandle currentTask;
    public Subscription subscription;
    /**
     * Handed to each uploadMedia call; destroy sets it to null.
     */
    public Object lock = new Object();

    /**
     * Handles of started uploads; null after destroy until startUploads creates a new queue.
     */
    public ConcurrentLinkedQueue<RequestHandle> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Sum of the sizes in the current batch, used as the denominator of the progress percentage.
     */
    public long totalSize = 0;
    /**
     * Latest progress value per file path; files that share a path share one entry.
     */
    public ConcurrentHashMap<String, Long> progressMap = new ConcurrentHashMap<>();

    /**
     * Registers itself with the view, then takes the media service and the uploader from the
     * view's context.
     */
    public UploadPresenter(ClassZoomEditView view) {
        this.view = view;
        view.setPresenter(this);

        service = CampusComponents.getInstance(view.getTxContext()).getFeedbackService();
        uploader = CampusServiceFactory.getInstance(this.view.getTxContext()).getUploader();
    }

    /**
     * Static accessors used by the upload and compression callbacks.
     */
    public static String getTag() {
        return TAG;
    }

    public static ConcurrentLinkedQueue<RequestHandle> getPendingTasks(UploadPresenter presenter) {
        return presenter.pendingTasks;
    }

    public static void updateProgress(UploadPresenter presenter, String key, long value) {
        presenter.recordProgress(key, value);
    }

    public static MediaUploader getUploader(UploadPresenter presenter) {
        return presenter.uploader;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Unlike cancelUpload, destroy also drops the lock and the queue itself, and does not hide
        // the uploading view.
        lock = null;
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (pendingTasks != null) {
            Iterator<RequestHandle> it = pendingTasks.iterator();
            while (it.hasNext()) {
                RequestHandle res = it.next();
                res.cancel();
            }
            pendingTasks.clear();
            pendingTasks = null;
        }
    }

    @Override
    public void cancelUpload() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (pendingTasks != null) {
            Iterator<RequestHandle> it = pendingTasks.iterator();
            while (it.hasNext()) {
                RequestHandle res = it.next();
                res.cancel();
            }
            pendingTasks.clear();
        }
        // The queue object is kept and only emptied, so later uploads can still record their
        // handles.
        view.hideUploading();
    }

    @Override
    public void publish(final String title, @NonNull final List<TXRichTextLocalModel> models) {
        final List<TXRichTextLocalModel> pending = new ArrayList<>();
        for (TXRichTextLocalModel it : models) {
            // Items that already have a value are skipped, so a second publish after an error only
            // retries the ones still without a value.
            if (!TextUtils.isEmpty(it.value)) continue;
            if (it.type != 2 && it.type != 3 && it.type != 4)
                continue;
            pending.add(it);
        }
        // With nothing to upload, the subclass gets the models at once and no uploading view is
        // shown.
        if (pending.isEmpty()) {
            onUploadsFinished(title, models);
            return;
        }
        subscription = startUploads(pending).subscribe(new Action1<TXRichTextLocalModel>() {
            @Override
            public void call(TXRichTextLocalModel model) {
                // Removal uses equals on the model. When the last pending item is removed, the
                // uploading view is hidden and the full list, not just the uploaded items, is
                // handed on.
                pending.remove(model);
                if (pending.isEmpty()) {
                    view.hideUploading();
                    onUploadsFinished(title, models);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logDebug(TAG, "error : upload fail");
                // On the first failure the view is told and every queued request is cancelled, so
                // the other uploads stop too.
                view.onUploadError();
                if (pendingTasks != null) {
                    Iterator<RequestHandle> it = pendingTasks.iterator();
                    while (it.hasNext()) {
                        RequestHandle res = it.next();
                        res.cancel();
                    }
                    pendingTasks.clear();
                }
            }
        });
    }

    @Override
    public void updateContentLength(List<TXRichTextLocalModel> models) {
        int length = 0;
        for (TXRichTextLocalModel model : models) {
            if (model == null) continue;
            // Only type 1 items count, by the length of their value. A null item is skipped, but a
            // null value throws NullPointerException.
            if (model.type == 1) {
                length += model.value.length();
            }
        }
        view.setContentLength(length);
    }

    public abstract void onUploadsFinished(String id, @NonNull List<TXRichTextLocalModel> models);

    /**
     * Resets the progress totals and cancels handles left from an earlier batch before building
     * the pipeline.
     */
    public final Observable<TXRichTextLocalModel> startUploads(@NonNull List<TXRichTextLocalModel> models) {
        view.showUploading();

        totalSize = 0;
        progressMap.clear();
        if (pendingTasks != null) {
            Iterator<RequestHandle> it = pendingTasks.iterator();
            while (it.hasNext()) {
                RequestHandle res = it.next();
                res.cancel();
            }
            pendingTasks.clear();
        } else {
            pendingTasks = new ConcurrentLinkedQueue<>();
        }

        // collect waits until every compression finishes, so totalSize holds the whole batch
        // before the first upload starts. The last flatMap then subscribes to every upload without
        // waiting for the previous one.
        return Observable.from(models).flatMap(new Func1<TXRichTextLocalModel, Observable<TXRichTextLocalModel>>() {
            @Override
            public Observable<TXRichTextLocalModel> call(TXRichTextLocalModel model) {
                if (model.type == 2) {
                    LogUtils.logDebug(TAG, "compress " + model.toString());
                    return compressObservable(model);
                } else {
                    return Observable.just(model);
                }
            }
        }).collect(new Func0<List<TXRichTextLocalModel>>() {
            @Override
            public List<TXRichTextLocalModel> call() {
                return new ArrayList<>();
            }
        }, new Action2<List<TXRichTextLocalModel>, TXRichTextLocalModel>() {
            @Override
            public void call(List<TXRichTextLocalModel> list, TXRichTextLocalModel model) {
                // Type 4 items also add their cover size: a size of 1000 and a cover of 200 give
                // 1200.
                totalSize += model.size;
                if (model.type == 4) {
                    totalSize += model.coverSize;
                }
                list.add(model);
            }
        }).flatMap(new Func1<List<TXRichTextLocalModel>, Observable<TXRichTextLocalModel>>() {
            @Override
            public Observable<TXRichTextLocalModel> call(List<TXRichTextLocalModel> models) {
                return Observable.from(models);
            }
        }).flatMap(new Func1<TXRichTextLocalModel, Observable<TXRichTextLocalModel>>() {
            @Override
            public Observable<TXRichTextLocalModel> call(TXRichTextLocalModel model) {
                LogUtils.logDebug(TAG, "upload " + model.toString());
                return uploadObservable(model);
            }
        });
    }

    public final Observable<TXRichTextLocalModel> uploadObservable(TXRichTextLocalModel model) {
        return Observable.unsafeCreate(new UploadOnSubscribe(this, model));
    }

    public final Observable<TXRichTextLocalModel> compressObservable(TXRichTextLocalModel model) {
        return Observable.unsafeCreate(new CompressOnSubscribe(this, model));
    }

    /**
     * Stores the value for the key and, while the view is active, sums all entries into a
     * percentage. With totalSize 2000 and entries of 500 and 300, the sum 800 gives 40.
     */
    public final void recordProgress(String key, long value) {
        progressMap.put(key, value);
        if (view != null && view.isActive()) {
            long p = 0;
            for (Map.Entry<String, Long> entry : progressMap.entrySet()) {
                p += entry.getValue().longValue();
            }
            // A sum at or above the total reports 100, which also covers a zero total and avoids
            // dividing by zero.
            if (p >= totalSize) {
                view.setUploadProgress(100);
            } else {
                int percent = (int) (p * 100L / totalSize);
                view.setUploadProgress(percent);
            }
        }
    }

    /**
     * A null or empty array gives an empty list; otherwise each element becomes one model, in
     * array order.
     */
    public List<TXRichTextLocalModel> parseModels(String json) {
        List<TXRichTextLocalModel> models = new ArrayList<>();
        JsonArray jsonArray = JsonUtils.parseArray(json);
        if (jsonArray != null && jsonArray.size() > 0) {
            for (JsonElement it : jsonArray) {
                TXRichTextLocalModel model = TXRichTextLocalModel.modelWithJson(it);
                models.add(model);
            }
        }
        return models;
    }
}
