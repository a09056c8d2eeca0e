/*
 * Keeps comment drafts in the per-campus cache as a single list under one key. A draft is
 * identified by its lesson id together with its student's user id. Every operation follows the
 * same cycle: loadDrafts reads the whole list, the operation changes it in memory, and saveDrafts
 * writes the whole list back. The Observable variants run that cycle inside an OnSubscribe, so
 * nothing happens until they are subscribed. Before drafts are returned, any draft whose first
 * video's cover or file is missing on disk has its video list cleared.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentValidator {

    /**
     * Removes only the first entry that matches both lesson id and student id. It returns false
     * without writing anything when there is no match, and true after saving the shortened list.
     */
    public static boolean removeDraftFor(final long lessonId, final long studentId, final CampusContext campus){
        List<TXECommentDraftModel> modelList = loadDrafts(campus);

        TXECommentDraftModel target = null;
        for (TXECommentDraftModel model : modelList) {//基于评论的课节id和学生id 组合逻辑
            // Entries with a null student are skipped rather than matched.
            if (model.lessonId == lessonId && model.comment.student != null && model.comment.student.userId == studentId) {
                target = model;
                break;
            }
        }

        if(target != null){
            modelList.remove(target);
        }else{
            return false;
        }

        saveDrafts(modelList, campus);
        return true;
    }

    /**
     * 读出本地草稿
     */
    public static List<TXECommentDraftModel> loadDrafts(final CampusContext campusContext) {
        // Any entry under the key without the .v2 suffix is deleted on every load and is never
        // read. Only the .v2 key holds drafts.
        if (CacheManager.getInstance().getCampusCacheFor(campusContext).contains("txe.cache.comment.draft.model.list")) {
            CacheManager.getInstance().getCampusCacheFor(campusContext).remove("txe.cache.comment.draft.model.list");
        }

        // The TypeToken captures the generic List type so the cache can rebuild a typed list from
        // its stored form.
        Type type = new TypeToken<List<TXECommentDraftModel>>() {
        }.getType();
        List<TXECommentDraftModel> modelList = CacheManager.getInstance().getCampusCacheFor(campusContext).get("txe.cache.comment.draft.model.list.v2", type);
        // A missing entry becomes an empty list, so callers can iterate and add without a null
        // check.
        if(modelList == null){
            modelList = new ArrayList<>();
        }
        return modelList;
    }

    /**
     * 写入本地草稿
     */
    public static void saveDrafts(final List<TXECommentDraftModel> modelList, final CampusContext campusContext) {
        CacheManager.getInstance().getCampusCacheFor(campusContext).put("txe.cache.comment.draft.model.list.v2", modelList);
    }

    /**
     * 保存草稿(upsert)基于评论的课节id和学生id 组合逻辑
     */
    public static TXECommentDraftModel saveDraft(final CampusContext campusContext, final TXECommentDraftModel newModel){
        // newModel.comment.student must be non-null here, because its userId is read before
        // anything else.
        final long studentId = newModel.comment.student.userId;

        // A zero id means the draft has none yet, so a fresh one is drawn from IdGenerator for
        // this campus.
        if(newModel.comment.id == 0 ){
            newModel.comment.id = IdGenerator.nextId(campusContext);
        }

        List<TXECommentDraftModel> modelList = loadDrafts(campusContext);

        TXECommentDraftModel target = null;//基于评论的课节id和学生id 组合逻辑
        for(TXECommentDraftModel model : modelList){
            if(model.comment.student != null && model.comment.student.userId == studentId && model.lessonId == newModel.lessonId) {
                target = model;
                break;
            }
        }

        // Upsert: any older draft for the same lesson and student is dropped, and the new one is
        // put at index 0. The list is therefore ordered newest-saved first.
        if(target != null) {
            modelList.remove(target);
        }
        modelList.add(0, newModel);
        saveDrafts(modelList, campusContext);
        return newModel;
    }

    /**
     * Loading, cleaning and any rewrite happen only when the Observable is subscribed, on whatever
     * scheduler the caller picks.
     */
    public static Observable<List<TXECommentDraftModel>> loadDraftsAsync(final CampusContext campus) {
        return Observable.create(new Observable.OnSubscribe<List<TXECommentDraftModel>>() {
            @Override
            public void call(Subscriber<? super List<TXECommentDraftModel>> subscriber) {
                List<TXECommentDraftModel> modelList = loadDrafts(campus);
                boolean save = false;
                // The list is written back only if at least one draft's video was actually
                // cleared, which avoids a needless cache write.
                if(modelList != null && modelList.size() > 0){
                    for(TXECommentDraftModel model : modelList)
                        if(removeMissingVideos(model.comment)) {
                            save = true;
                        }
                    if(save) {
                        saveDrafts(modelList, campus);
                    }
                }
                subscriber.onNext(modelList);
                subscriber.onCompleted();
            }
        });

    }

    public static Observable<TXECommentDraftModel> loadDraftAsync(final long lessonId, final long studentId, final CampusContext campus) {
        // The drafts are read when this method is called, not at subscription. A subscriber
        // therefore sees the list as it was at call time.
        final List<TXECommentDraftModel> drafts = loadDrafts(campus);
        return Observable.create(new Observable.OnSubscribe<TXECommentDraftModel>() {
            @Override
            public void call(Subscriber<? super TXECommentDraftModel> subscriber) {
                if (drafts != null && drafts.size() > 0) {
                    for(TXECommentDraftModel model : drafts) {
                        //基于评论的课节id和学生id 组合逻辑
                        if(model.lessonId == lessonId) {
                            TXECommentUserModel student = model.comment.student;
                            if (student != null && student.userId == studentId) {
                                // When the video is cleared, the whole list containing this
                                // modified draft is saved, so the cleanup persists.
                                if (removeMissingVideos(model.comment))
                                    saveDrafts(drafts, campus);
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                                return;
                            }
                        }
                    }
                }
                // When no draft matches, null is emitted and the Observable completes normally
                // instead of signalling an error.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<TXECommentDraftModel> saveDraftAsync(final CampusContext campus, final TXECommentDraftModel draft) {
        return Observable.create(new Observable.OnSubscribe<TXECommentDraftModel>() {
            @Override
            public void call(Subscriber<? super TXECommentDraftModel> subscriber) {
                // saveDraft may assign an id to this same draft object, so the object emitted next
                // carries any newly generated id.
                saveDraft(campus, draft);
                subscriber.onNext(draft);
                subscriber.onCompleted();
            }
        });
    }

    public static boolean deleteDraft(final long lessonId, final long studentId, final CampusContext campus) {
        return removeDraftFor(lessonId, studentId, campus);
    }

    /**
     * Unlike loadDraftAsync, a missing draft is reported through onError rather than as a value.
     */
    public static Observable<Boolean> deleteDraftAsync(final long lessonId, final long studentId, final CampusContext campus) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean delete = deleteDraft(lessonId, studentId, campus);
                if (delete) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    // The error message comes from the application context's string resources, so
                    // AppContextHolder must be initialised first.
                    subscriber.onError(new IllegalArgumentException(AppContextHolder.getInstance().getContext().getString(R.string.txe_draft_error_not_exist)));
                }
            }
        });
    }

    /**
     * Fire-and-forget cleanup. The work runs on the io scheduler, the result is ignored on the
     * main thread, and failures are only logged.
     */
    public static void purgeExpiredDrafts(final CampusContext campus) {
        rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<TXECommentDraftModel> drafts = loadDrafts(campus);
                for (Iterator<TXECommentDraftModel> it = drafts.iterator(); it.hasNext(); ) {
                    TXECommentDraftModel draft = it.next();
                    // 草稿保存超过15天即过期
                    if (draft.comment.updateTime != null && (System.currentTimeMillis() - draft.comment.updateTime.getTimeInMillis()) >= 1296000000L) {//无服务端时间, 存在校时不准问题
                        it.remove();
                    }
                }
                // The list is saved even when nothing expired.
                saveDrafts(drafts, campus);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logDebug(throwable.toString());
            }
        });
    }

    /**
     * Returns true only when it cleared a video and rewrote comment.content. A null comment, or
     * content with no videos, returns false.
     */
    public static boolean removeMissingVideos(TXECommentModelV2 comment) {
        if (comment != null) {
            TXCommentContentModel model = TXCommentContentModel.parseJson(comment.content);
            // Only the first video is examined. Its cover path and file path must both be
            // non-empty for any check to happen.
            if (model.videos != null && model.videos.size() > 0) {
                TXRichTextLocalModel video = model.videos.get(0);
                if (video != null && StringUtils.isNotEmpty(video.coverPath) && StringUtils.isNotEmpty(video.filePath)) {
                    File cover = new File(video.coverPath);
                    File file = new File(video.filePath);
                    // If either file is missing, both are deleted so no orphan remains.
                    if (!cover.exists() || !file.exists()) {
                        cover.delete();
                        file.delete();
                        model.videos.clear();
                        // The content is re-serialised without videos, and this mutates the
                        // caller's comment in place.
                        comment.content = model.getRichTextJson();
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
