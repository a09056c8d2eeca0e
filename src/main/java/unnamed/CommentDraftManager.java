/*
 * Keeps comment drafts in a per-campus cache as one list under a single key, and merges them with
 * comments fetched from the server. Every change follows the same steps: load the whole list,
 * change it in memory, then write the whole list back. upsertDraft inserts at index 0, so the
 * stored list runs newest first, and loadLatestDraft relies on that order. Draft objects returned
 * by the loaders are the same ones that get re-saved, so clearing a draft's missing videos during
 * a load is persisted. Most Observable factories do their work when subscribed, on the caller's
 * scheduler, while removeExpiredDrafts subscribes itself on an io thread.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentCreatorModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXStudentModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CommentDraftManager {
    /**
     * The entire draft list of a campus is stored as one object under this key, so every read and
     * write handles all drafts at once.
     */
    public static final String CACHE_DRAFT_LIST = "txc.cache.comment.draft.list";

    /**
     * These public methods only delegate to saveDrafts, loadDrafts, upsertDraft,
     * pruneMissingVideoFiles and removeDraftById. The Observable bodies below call them through
     * these names.
     */
    public static void storeDraftList(CampusContext campusContext, List<TXCCommentModel> data) {
        saveDrafts(campusContext, data);
    }

    public static List<TXCCommentModel> getDraftList(CampusContext campusContext) {
        return loadDrafts(campusContext);
    }

    public static TXCCommentModel saveDraft(CampusContext campusContext, TXCrmModelConst.StudentType studentType, long studentId, String studentName, String studentAvatar, TXCCommentModel comment) {
        return upsertDraft(campusContext, studentType, studentId, studentName, studentAvatar, comment);
    }

    public static boolean pruneInvalidVideos(TXCCommentModel draftComment) {
        return pruneMissingVideoFiles(draftComment);
    }

    public static boolean removeDraft(CampusContext campusContext, TXCCommentModel comment) {
        return removeDraftById(campusContext, comment);
    }

    /**
     * Only the first video is inspected. The method returns true only when both its cover and file
     * paths are non-empty and at least one of the two files is missing. In that case both files
     * are deleted and the whole video list is cleared, which tells the caller to re-save. A null
     * draft, an empty video list, a null first item or an empty path all return false and change
     * nothing.
     */
    public static boolean pruneMissingVideoFiles(TXCCommentModel draftComment) {
        if (draftComment == null || draftComment.videos == null || draftComment.videos.size() <= 0) {
            return false;
        }

        TXMediaModel media = draftComment.videos.get(0);
        if (media == null) {
            return false;
        }

        String coverPath = media.getCoverPath();
        String filePath = media.getFilePath();
        if (!StringUtils.isNotEmpty(coverPath) || !StringUtils.isNotEmpty(filePath)) {
            return false;
        }

        File coverFile = new File(coverPath);
        File videoFile = new File(filePath);
        if (coverFile.exists() && videoFile.exists()) {
            return false;
        }

        // File.delete returns false for the file that is already gone, and both results are
        // ignored.
        coverFile.delete();
        videoFile.delete();
        draftComment.videos.clear();
        return true;
    }

    /**
     * Emits TRUE right after asking CommentActions to request comments for the lesson id and the
     * student's user id, passing a null callback. It neither waits for nor checks any result, and
     * it reads comment.lesson and comment.student without null checks.
     */
    public static Observable<Boolean> deleteLessonComment(final CampusContext campusContext, final TXCommentModel comment) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CommentActions.requestComments(campusContext, comment.lesson.id, comment.student.userId, null);
                subscriber.onNext(Boolean.TRUE);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Removes the stored draft with a matching commentId when subscribed. It emits TRUE if one was
     * removed; otherwise it signals an IllegalArgumentException carrying the localized not-exist
     * message, so a missing draft reaches onError instead of onNext.
     */
    public static Observable<Boolean> checkDraftExists(final CampusContext campusContext, final TXCCommentModel draftComment) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (removeDraft(campusContext, draftComment)) {
                    subscriber.onNext(Boolean.TRUE);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onError(new IllegalArgumentException(AppContextHolder.getInstance().getContext()
                        .getString(com.baijiahulian.tianxiao.crm.sdk.R.string.txc_draft_error_not_exist)));
            }
        });
    }

    /**
     * Runs fire-and-forget: it loads, filters and rewrites the list on an io thread and ignores
     * the result. Errors are only logged at debug level.
     */
    public static void removeExpiredDrafts(final CampusContext campusContext) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<TXCCommentModel> localDrafts = getDraftList(campusContext);

                Iterator<TXCCommentModel> iterator = localDrafts.iterator();
                while (iterator.hasNext()) {
                    // A draft with a null createTime is never expired. The cutoff is inclusive, so
                    // a draft exactly 1,296,000,000 ms old (15 × 86,400,000) is removed.
                    TXCCommentModel item = iterator.next();
                    // Drafts older than 15 days are dropped.
                    if (item.createTime != null && System.currentTimeMillis() - item.createTime.getMillis() >= 1296000000L) {
                        iterator.remove();
                    }
                }

                // The list is written back even when nothing was removed.
                storeDraftList(campusContext, localDrafts);

                subscriber.onNext(Boolean.TRUE);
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
     * Matches by commentId alone. Removing inside the for-each is allowed because the method
     * returns before the iterator advances again, so only the first match is removed and saved.
     */
    public static boolean removeDraftById(CampusContext campusContext, TXCCommentModel draftComment) {
        List<TXCCommentModel> localDrafts = loadDrafts(campusContext);
        for (TXCCommentModel item : localDrafts) {
            if (draftComment.commentId != item.commentId) {
                continue;
            }

            localDrafts.remove(item);
            saveDrafts(campusContext, localDrafts);
            return true;
        }

        return false;
    }

    /**
     * When nothing is cached, a new empty ArrayList is returned, so callers can add to it without
     * a null check.
     */
    public static List<TXCCommentModel> loadDrafts(CampusContext campusContext) {
        List<TXCCommentModel> drafts = CacheManager.getInstance().getCache(campusContext)
                .getObject(CACHE_DRAFT_LIST, new TypeToken<List<TXCCommentModel>>() {
                }.getType());
        return drafts == null ? new ArrayList<TXCCommentModel>() : drafts;
    }

    /**
     * Overwrites the whole stored list; saving an empty list clears all drafts for the campus.
     */
    public static void saveDrafts(CampusContext campusContext, List<TXCCommentModel> draftComments) {
        CacheManager.getInstance().getCache(campusContext).putObject(CACHE_DRAFT_LIST, draftComments);
    }

    /**
     * Zips local drafts, filtered by draftStudentId, with server comments filtered by
     * commentStudentId as a user id. Each source emits a single list, so the zip emits once.
     * Server comments carry type 2 and drafts type 1. The drafts are appended to the server list,
     * and the combined list is then sorted.
     */
    public static Observable<List<TXCCommentModel>> loadMergedComments(final CampusContext campusContext, final long draftStudentId, final long commentStudentId, final boolean growthOnly) {
        return Observable.zip(loadFilteredDrafts(campusContext, draftStudentId, growthOnly), loadRemoteComments(campusContext, commentStudentId), new Func2<List<TXCCommentModel>, List<TXCCommentModel>, List<TXCCommentModel>>() {
            @Override
            public List<TXCCommentModel> call(List<TXCCommentModel> txcCommentModelList, List<TXCCommentModel> txcCommentModelList2) {
                // The server list is a new ArrayList built for each response in
                // loadRemoteComments, so it can be changed and returned here.
                txcCommentModelList2.addAll(txcCommentModelList);
                Collections.sort(txcCommentModelList2, new Comparator<TXCCommentModel>() {
                    @Override
                    public int compare(TXCCommentModel lhs, TXCCommentModel rhs) {
                        // Items with no createTime sort last. Otherwise newer items come first,
                        // and equal times keep their order.
                        if (lhs.createTime == null) {
                            return rhs.createTime == null ? 0 : 1;
                        }

                        if (rhs.createTime == null) {
                            return -1;
                        }

                        // Swapping the arguments gives descending order, so times 100 and 200 come
                        // out as 200 then 100. Collections.sort is stable, so among equal times
                        // the server comments stay ahead of the drafts appended after them.
                        return Long.compare(rhs.createTime.getMillis(), lhs.createTime.getMillis());
                    }
                });
                return txcCommentModelList2;
            }
        });
    }

    /**
     * Assigns an id when commentId is 0, removes the old copy of this draft and any other draft
     * for the same student, stamps the comment as a fresh draft, puts it at the front and saves.
     * The caller's comment object is changed in place and returned.
     */
    public static TXCCommentModel upsertDraft(CampusContext campusContext, TXCrmModelConst.StudentType studentType, long studentId, String studentName, String studentAvatar, TXCCommentModel comment) {
        boolean studentModified = false;
        boolean commentModified = false;
        List<TXCCommentModel> localDrafts = loadDrafts(campusContext);

        if (comment.commentId == 0) {
            comment.commentId = IdGenerator.nextId(campusContext);
        }

        // Remove drafts with the same id or for the same student; stop once both kinds were found.
        for (Iterator<TXCCommentModel> iterator = localDrafts.iterator(); iterator.hasNext(); ) {
            TXCCommentModel item = iterator.next();

            // The loop breaks only once both kinds have been seen, so at most one of each is
            // removed. Take [same-student A, same-id B, same-student C]: A is removed and sets
            // studentModified, B is removed and breaks the loop, and C is kept.
            if (item.commentId == comment.commentId) {
                iterator.remove();
                if (studentModified) {
                    break;
                }
                commentModified = true;
                continue;
            }

            // A draft that matches both the id and the student is handled by the id branch above
            // and counts only as the id match.
            if (item.draftStudent == null || item.draftStudent.id != studentId) {
                continue;
            }

            iterator.remove();
            if (commentModified) {
                break;
            }
            studentModified = true;
        }

        // createTime is reset on every save, so the 15-day expiry counts from the last save. The
        // merged sort also treats a re-saved draft as newest.
        comment.createTime = new DateFormatter(System.currentTimeMillis());
        comment.isDraft = true;
        comment.type = 1;

        // With studentId 0 or below, no student is set, and any draftStudent and studentType
        // already on the comment are left as they are.
        if (studentId > 0) {
            TXStudentModel student = new TXStudentModel();
            student.id = studentId;
            student.name = studentName;
            student.avatarUrl = studentAvatar;
            comment.draftStudent = student;
            comment.studentType = studentType;
        }

        TXCCommentCreatorModel teacher = new TXCCommentCreatorModel();
        teacher.name = TXAccountManager.getInstance().getAccountName();
        comment.creator = teacher;

        // Index 0 is what loadLatestDraft returns when it is called with no student id.
        localDrafts.add(0, comment);
        saveDrafts(campusContext, localDrafts);

        return comment;
    }

    /**
     * Does not send a request itself. It registers a callback with CommentActions and emits one
     * list when that callback fires, so it stays pending until CommentActions calls onResult.
     */
    public static Observable<List<TXCCommentModel>> loadRemoteComments(final CampusContext campusContext, final long studentId) {
        return Observable.create(new Observable.OnSubscribe<List<TXCCommentModel>>() {
            @Override
            public void call(final Subscriber<? super List<TXCCommentModel>> subscriber) {
                ErpBusInterface.ResultCallback requestCallback = new ErpBusInterface.ResultCallback() {
                    @Override
                    public void onResult(boolean saved, String s) {
                        List<TXCCommentModel> comments = new ArrayList<>();
                        // When saved is false, an empty list is emitted instead of an error, so
                        // the zip in loadMergedComments still produces a result. Comments with no
                        // student, or for another user id, are dropped.
                        if (saved) {
                            List<TXCommentModel> objects = JsonUtils.fromJson(s, new TypeToken<List<TXCommentModel>>() {
                            }.getType());
                            if (objects != null && objects.size() > 0) {
                                for (TXCommentModel model : objects) {
                                    if (model.student == null || model.student.userId != studentId) {
                                        continue;
                                    }
                                    TXCCommentModel commentModel = new TXCCommentModel();
                                    commentModel.comment = model;
                                    commentModel.type = 2;
                                    comments.add(commentModel);
                                }
                            }
                        }
                        subscriber.onNext(comments);
                        subscriber.onCompleted();
                    }
                };
                CommentActions.registerCallback(campusContext, requestCallback);
            }
        });
    }

    /**
     * Emits every draft for the student in stored order, newest first. Drafts whose video files
     * are missing have their videos cleared, and the cache is rewritten only if at least one draft
     * changed.
     */
    public static Observable<List<TXCCommentModel>> loadStudentDrafts(final CampusContext campusContext, final long studentId) {
        return Observable.create(new Observable.OnSubscribe<List<TXCCommentModel>>() {
            @Override
            public void call(Subscriber<? super List<TXCCommentModel>> subscriber) {
                List<TXCCommentModel> localDrafts = getDraftList(campusContext);
                List<TXCCommentModel> studentDrafts = new ArrayList<>();
                boolean modified = false;
                if (localDrafts.size() > 0) {
                    for (TXCCommentModel item : localDrafts) {
                        if (item.draftStudent != null && item.draftStudent.id == studentId) {
                            // item is the same object held in localDrafts, so clearing its videos
                            // here is what storeDraftList persists below.
                            if (pruneInvalidVideos(item)) {
                                modified = true;
                            }
                            studentDrafts.add(item);
                        }
                    }
                }

                if (modified) {
                    storeDraftList(campusContext, localDrafts);
                }

                subscriber.onNext(studentDrafts);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Works like loadStudentDrafts, but when growthOnly is set it keeps only drafts whose
     * growthComments equals 1. Drafts skipped by that filter are not checked for missing videos.
     */
    public static Observable<List<TXCCommentModel>> loadFilteredDrafts(final CampusContext campusContext, final long studentId, final boolean growthOnly) {
        return Observable.create(new Observable.OnSubscribe<List<TXCCommentModel>>() {
            @Override
            public void call(Subscriber<? super List<TXCCommentModel>> subscriber) {
                List<TXCCommentModel> localDrafts = getDraftList(campusContext);
                List<TXCCommentModel> filteredDrafts = new ArrayList<>();
                boolean modified = false;

                if (localDrafts.size() > 0) {
                    for (TXCCommentModel item : localDrafts) {
                        if (item.draftStudent == null || item.draftStudent.id != studentId) {
                            continue;
                        }

                        if (growthOnly && item.growthComments != 1) {
                            continue;
                        }

                        if (pruneInvalidVideos(item)) {
                            modified = true;
                        }

                        filteredDrafts.add(item);
                    }
                }

                if (modified) {
                    storeDraftList(campusContext, localDrafts);
                }

                subscriber.onNext(filteredDrafts);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits null when there are no drafts. With a studentId of 0 or below, it emits the first
     * stored draft for any student, without checking its videos. Otherwise it emits the first
     * draft for that student, which is the newest because upsertDraft inserts at index 0, or null
     * if there is none.
     */
    public static Observable<TXCCommentModel> loadLatestDraft(final CampusContext campusContext, final TXCrmModelConst.StudentType studentType, final long studentId) {
        return Observable.create(new Observable.OnSubscribe<TXCCommentModel>() {
            @Override
            public void call(Subscriber<? super TXCCommentModel> subscriber) {
                TXCCommentModel latestDraft = null;

                List<TXCCommentModel> localDrafts = getDraftList(campusContext);
                if (localDrafts.size() > 0) {
                    if (studentId <= 0) {
                        latestDraft = localDrafts.get(0);
                        subscriber.onNext(latestDraft);
                        subscriber.onCompleted();
                        return;
                    }

                    boolean modified = false;

                    for (TXCCommentModel item : localDrafts) {

                        if (item.draftStudent == null || item.draftStudent.id != studentId) {
                            continue;
                        }

                        // Only the draft that is returned gets pruned, because the loop breaks
                        // right after the first match.
                        if (pruneInvalidVideos(item)) {
                            modified = true;
                        }

                        latestDraft = item;
                        break;
                    }

                    if (modified) {
                        storeDraftList(campusContext, localDrafts);
                    }

                    subscriber.onNext(latestDraft);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onNext(latestDraft);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Runs saveDraft, which loads, edits and writes the whole list, when subscribed on the
     * subscriber's thread, and emits the same comment object after it has been changed in place.
     */
    public static Observable<TXCCommentModel> saveDraftAsync(final CampusContext campusContext, final TXCrmModelConst.StudentType studentType, final long studentId, final String studentName, final String studentAvatar, final TXCCommentModel comment) {
        return Observable.create(new Observable.OnSubscribe<TXCCommentModel>() {
            @Override
            public void call(Subscriber<? super TXCCommentModel> subscriber) {
                TXCCommentModel savedComment = saveDraft(campusContext, studentType, studentId, studentName, studentAvatar, comment);
                subscriber.onNext(savedComment);
                subscriber.onCompleted();
            }
        });
    }
}
