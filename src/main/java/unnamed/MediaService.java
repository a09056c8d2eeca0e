/*
 * Wraps two API clients for class, homework, notice and student requests, and keeps a per-campus
 * list of homework drafts in CacheManager. Each request method starts one API call and gives it a
 * lambda that passes the ApiResult, with the caller's callback and extra, to a static forward
 * helper. That helper hands it to the inherited requestList, requestModel or requestData together
 * with the model class to parse. The drafts field holds the list once it is loaded; the draft
 * methods that change it write the whole list back under CACHE_KEY_DRAFT, and saveDraft and
 * removeDraft post a ZoomDraftState event.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomAddResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomNoticeStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomShareModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.reflect.TypeToken;

import unnamed.RequestHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class MediaService extends ServiceDataRequester {
    
    /**
     * One cache key holds the whole draft list. It is scoped by forCampus(getCampusInfo()), so
     * each campus keeps its own list.
     */
    private final static String CACHE_KEY_DRAFT = "txe.cache.homework.notice.draft.model.list";
    
    public HomeworkApi homeworkApi;
    public CourseHomeworkApi noticeApi;
    /**
     * Draft lifetime in milliseconds: 15 * 24 * 60 * 60 * 1000 = 1,296,000,000, computed in int
     * arithmetic. 25 days would give 2,160,000,000, which is past Integer.MAX_VALUE, so a longer
     * span needs long arithmetic.
     */
    public int draftExpireMillis = 15 * 24 * 60 * 60 * 1000;
    /**
     * In-memory copy of the cached drafts, kept newest first because saveDraft inserts at index 0.
     * It stays null until loadCachedDrafts finds a cached list or saveDraft creates one.
     */
    public List<TXEClassZoomDraftModel> drafts;
    
    /**
     * Both API clients get the same CampusContext as the superclass. pruneExpiredDrafts runs last,
     * so every new service loads the draft cache and drops expired entries as it is built.
     */
    public MediaService(CampusContext ccForWorking) {
        super(ccForWorking);
        homeworkApi = new HomeworkApi(ccForWorking);
        noticeApi = new CourseHomeworkApi(ccForWorking);
        pruneExpiredDrafts();
    }
    
    /**
     * Each class item is parsed as TXEClassZoomClassModel through requestList, and the
     * RequestHandle from the API call is returned to the caller unchanged.
     */
    public RequestHandle requestClassList(Object tag, int start, int limit, int bjyClassType,
                                          long startTime, String searchKey, int sort,
                                          final ListCallback<TXEClassZoomClassModel> callback, final Object extra) {
        return homeworkApi.listClasses(tag, start, limit, bjyClassType, startTime, searchKey, sort,
                (result, responseInfo) -> {
            
            MediaService.forwardClassListResult(MediaService.this, result, TXEClassZoomClassModel.class,
                    callback, extra);
        });
    }
    
    /**
     * Each static forward helper takes the service explicitly because the lambdas pass
     * MediaService.this. The helper only picks requestList, requestModel or requestData, so
     * parsing and callback dispatch happen in the superclass.
     */
    public static void forwardClassListResult(MediaService mediaService, ApiResult result,
                                              Class<TXEClassZoomClassModel> modelClass,
                                              ListCallback<TXEClassZoomClassModel> callback, Object extra) {
        mediaService.requestList(result, modelClass, callback, extra);
    }
    
    /**
     * Unlike the class list, the homework list arrives as one TXEClassZoomHomeworkListModel parsed
     * by requestModel, not as a list of items.
     */
    public RequestHandle requestHomeworkList(Object tag, int start, int limit, long classId,
                                             final ModelCallback<TXEClassZoomHomeworkListModel> callback,
                                             final Object extra) {
        return homeworkApi.listClassMovements(tag, start, limit, classId, (result, responseInfo) -> {
            
            MediaService.forwardHomeworkListResult(MediaService.this, result, TXEClassZoomHomeworkListModel
                    .class, callback, extra);
        });
    }
    
    public static void forwardHomeworkListResult(MediaService mediaService, ApiResult result,
                                                 Class<TXEClassZoomHomeworkListModel> modelClass,
                                                 ModelCallback<TXEClassZoomHomeworkListModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    /**
     * No model class is passed here; the response goes to requestData, as it does for every method
     * in this class that takes a DataCallback.
     */
    public RequestHandle requestHomeworkStatus(Object tag, final long homeworkId,
                                               final DataCallback callback, final Object extra) {
        return homeworkApi.deleteTeacherComment(tag, homeworkId, (result, responseInfo) -> {
            
            MediaService.forwardStatusResult(MediaService.this, result, callback, extra);
        });
    }
    
    public static void forwardStatusResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                           Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    public RequestHandle requestHomeworkDetail(Object tag, long homeworkId,
                                               final ModelCallback<TXEClassZoomHomeworkDetailModel> callback,
                                               final Object extra) {
        return homeworkApi.getHomeworkDetail(tag, homeworkId, (result, responseInfo) -> {
            
            MediaService.forwardHomeworkDetailResult(MediaService.this, result,
                    TXEClassZoomHomeworkDetailModel.class, callback, extra);
        });
    }
    
    public static void forwardHomeworkDetailResult(MediaService mediaService, ApiResult result,
                                                   Class<TXEClassZoomHomeworkDetailModel> modelClass,
                                                   ModelCallback<TXEClassZoomHomeworkDetailModel> callback,
                                                   Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    /**
     * The page number goes straight to the API, and no paging state is kept here, so the caller
     * tracks which page to ask for next.
     */
    public RequestHandle requestStudentPage(Object tag, long homeworkId, int page,
                                            final ModelCallback<TXEClassZoomStudentListModel> callback,
                                            final Object extra) {
        return homeworkApi.listHomeworkStudents(tag, homeworkId, page, (result, responseInfo) -> {
            
            MediaService.forwardStudentPageResult(MediaService.this, result, TXEClassZoomStudentListModel
                    .class, callback, extra);
        });
    }
    
    public static void forwardStudentPageResult(MediaService mediaService, ApiResult result,
                                                Class<TXEClassZoomStudentListModel> modelClass,
                                                ModelCallback<TXEClassZoomStudentListModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    public RequestHandle requestStudentList(Object tag, long keyWord, int page,
                                            final ModelCallback<TXEClassZoomStudentListModel> callback,
                                            final Object extra) {
        return homeworkApi.listOtherClassStudents(tag, keyWord, page, (result, responseInfo) -> {
            
            forwardStudentListResult(MediaService.this, result, TXEClassZoomStudentListModel.class, callback,
                    extra);
        });
    }
    
    public static void forwardStudentListResult(MediaService mediaService, ApiResult result,
                                                Class<TXEClassZoomStudentListModel> modelClass,
                                                ModelCallback<TXEClassZoomStudentListModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    /**
     * Results are parsed as TXEClassZoomStudentListModel, the same model that requestStudentPage
     * and requestStudentList use.
     */
    public RequestHandle requestStudentSearch(Object tag, long keyWord, int page,
                                              final ModelCallback<TXEClassZoomStudentListModel> callback,
                                              final Object extra) {
        return homeworkApi.listSubmittedStudents(tag, keyWord, page, (result, responseInfo) -> {
            
            MediaService.forwardStudentCountResult(MediaService.this, result, TXEClassZoomStudentListModel
                    .class, callback, extra);
        });
    }
    
    public static void forwardStudentCountResult(MediaService mediaService, ApiResult result,
                                                 Class<TXEClassZoomStudentListModel> modelClass,
                                                 ModelCallback<TXEClassZoomStudentListModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    public RequestHandle requestStudent(Object tag, long studentId,
                                        final ModelCallback<TXEClassZoomStudentModel> callback, final Object extra) {
        return homeworkApi.getStudentHomeworkDetail(tag, studentId, (result, responseInfo) -> {
            
            MediaService.forwardStudentDetailResult(MediaService.this, result, TXEClassZoomStudentModel
                    .class, callback, extra);
        });
    }
    
    public static void forwardStudentDetailResult(MediaService mediaService, ApiResult result,
                                                  Class<TXEClassZoomStudentModel> modelClass,
                                                  ModelCallback<TXEClassZoomStudentModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    public RequestHandle requestNoticeStudents(Object tag, long classId, long noticeId, String keyWord,
                                               final ModelCallback<TXEClassZoomNoticeStudentListModel> callback,
                                               final Object extra) {
        return homeworkApi.listNoticeStudents(tag, classId, noticeId, keyWord, (result, responseInfo) -> {
            
            MediaService.forwardNoticeStudentsResult(MediaService.this, result,
                    TXEClassZoomNoticeStudentListModel.class, callback, extra);
        });
    }
    
    public static void forwardNoticeStudentsResult(MediaService mediaService, ApiResult result,
                                                   Class<TXEClassZoomNoticeStudentListModel> modelClass,
                                                   ModelCallback<TXEClassZoomNoticeStudentListModel> callback,
                                                   Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    public RequestHandle requestShareInfo(Object tag, int type, long id,
                                          final ModelCallback<TXEClassZoomShareModel> callback, final Object extra) {
        return homeworkApi.shareHomework(tag, type, id, (result, responseInfo) -> {
            
            MediaService.forwardShareResult(MediaService.this, result, TXEClassZoomShareModel.class, callback
                    , extra);
        });
    }
    
    public static void forwardShareResult(MediaService mediaService, ApiResult result,
                                          Class<TXEClassZoomShareModel> modelClass,
                                          ModelCallback<TXEClassZoomShareModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    /**
     * The only request routed through noticeApi; all the others use homeworkApi.
     */
    public RequestHandle requestNoticeRead(Object tag, long noticeId, final DataCallback callback,
                                           final Object extra) {
        return noticeApi.removeHomework(tag, noticeId, (result, responseInfo) -> {
            
            MediaService.forwardReadResult(MediaService.this, result, callback, extra);
        });
    }
    
    /**
     * JsonUtils.toJson turns the student id collection into one JSON string before the call, so
     * the API receives it as text.
     */
    public RequestHandle requestReadReceipt(Object tag, long homeworkId, Collection<Long> studentIdList,
                                            final DataCallback callback, final Object extra) {
        return homeworkApi.noticeStudents(tag, homeworkId, JsonUtils.toJson(studentIdList),
                (result, responseInfo) -> {
            
            MediaService.forwardReceiptResult(MediaService.this, result, callback, extra);
        });
    }
    
    /**
     * forwardReadResult and forwardReceiptResult both pass straight to requestData; they differ
     * only in which request uses them.
     */
    public static void forwardReadResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                         Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    public static void forwardReceiptResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                            Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    public RequestHandle requestHomeworkRemind(Object tag, long homeworkId, int time, String title,
                                               final DataCallback callback, final Object extra) {
        return homeworkApi.addTeacherComment(tag, homeworkId, time, title, (result, responseInfo) -> {
            
            MediaService.forwardRemindResult(MediaService.this, result, callback, extra);
        });
    }
    
    public static void forwardRemindResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                           Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    public RequestHandle requestHomeworkNotify(Object tag, long homeworkId, int type, String text,
                                               final DataCallback callback, final Object extra) {
        return homeworkApi.editTeacherComment(tag, homeworkId, type, text, (result, responseInfo) -> {
            
            MediaService.forwardNotifyResult(MediaService.this, result, callback, extra);
        });
    }
    
    public static void forwardNotifyResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                           Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    /**
     * The result is parsed as TXEClassZoomAddResultModel, so this callback gets a model rather
     * than raw data.
     */
    public RequestHandle requestHomeworkAdd(Object tag, int type, String name, String content, long classId,
                                            final ModelCallback<TXEClassZoomAddResultModel> callback,
                                            final Object extra) {
        return homeworkApi.addHomework(tag, type, name, content, classId, (result, responseInfo) -> {
            
            forwardAddResult(MediaService.this, result, TXEClassZoomAddResultModel.class, callback, extra);
        });
    }
    
    public static void forwardAddResult(MediaService mediaService, ApiResult result,
                                        Class<TXEClassZoomAddResultModel> modelClass,
                                        ModelCallback<TXEClassZoomAddResultModel> callback, Object extra) {
        mediaService.requestModel(result, modelClass, callback, extra);
    }
    
    public RequestHandle requestHomeworkSubmit(Object tag, long homeworkId, String content,
                                               final DataCallback callback, final Object extra) {
        return homeworkApi.addAnswer(tag, homeworkId, content, (result, responseInfo) -> {
            
            MediaService.forwardSubmitResult(MediaService.this, result, callback, extra);
        });
    }
    
    public static void forwardSubmitResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                           Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    /**
     * Both BoolType arguments are converted with getValue() before the call, so a null one throws
     * NullPointerException and no request is sent.
     */
    public RequestHandle updateBoolSettings(Object tag, long homeworkId,
                                            TXModelConst.BoolType updatePlanStatus,
                                            TXModelConst.BoolType updateArrangeClass, final DataCallback callback,
                                            final Object extra) {
        return homeworkApi.setHomeworkRules(tag, homeworkId, updatePlanStatus.getValue(),
                updateArrangeClass.getValue(),
                (result, responseInfo) -> {
                    
                    MediaService.forwardPublishResult(MediaService.this, result, callback, extra);
                });
    }
    
    public static void forwardPublishResult(MediaService mediaService, ApiResult result, DataCallback callback,
                                            Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    public RequestHandle requestHomeworkStatusUpdate(Object tag, long homeworkId, String name, String content,
                                                     final DataCallback callback, final Object extra) {
        return homeworkApi.editHomework(tag, homeworkId, name, content, (result, responseInfo) -> {
            
            MediaService.forwardStatusUpdateResult(MediaService.this, result, callback, extra);
        });
    }
    
    public static void forwardStatusUpdateResult(MediaService mediaService, ApiResult result,
                                                 DataCallback callback, Object extra) {
        mediaService.requestData(result, callback, extra);
    }
    
    /**
     * Loads the drafts, reading the cache only if the field is still null, and drops each draft
     * that is at least draftExpireMillis old. A draft with a null time never expires. A null or
     * empty list returns without writing the cache; otherwise the list is written back even when
     * nothing was removed.
     */
    public void pruneExpiredDrafts() {
        drafts = loadCachedDrafts();
        if (drafts == null || drafts.isEmpty())
            return;
        
        Iterator<TXEClassZoomDraftModel> iter = drafts.iterator();
        while (iter.hasNext()) {
            TXEClassZoomDraftModel dr = iter.next();
            if (dr.time == null)
                continue;
            // Example: a draft stamped 16 days ago is 1,382,400,000 ms old, which is at least
            // 1,296,000,000, so it is removed; a draft from 14 days ago stays.
            long now = System.currentTimeMillis();
            if (now - dr.time.getTimeMillis() >= draftExpireMillis)
                iter.remove();
        }
        
        CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_DRAFT, drafts);
    }
    
    /**
     * The cache is read only while drafts is null, so later calls return the same list object and
     * see the changes made to it in memory. If the cache has no entry, the field stays null and
     * the next call reads the cache again.
     */
    public final List<TXEClassZoomDraftModel> loadCachedDrafts() {
        if (drafts == null) {
            drafts = CacheManager.getInstance().forCampus(getCampusInfo()).get(CACHE_KEY_DRAFT,
                    (new TypeToken<List<TXEClassZoomDraftModel>>() {
            }).getType());
        }
        return drafts;
    }
    
    /**
     * Returns null, not an empty list, both when no drafts exist and when none belong to classId.
     * The null check is required because pruneMissingFiles iterates drafts without checking it.
     * That prune rewrites the cache before the matching drafts are collected in their stored
     * order.
     */
    public List<TXEClassZoomDraftModel> getDraftsForClass(long classId) {
        drafts = loadCachedDrafts();
        if (drafts == null || drafts.isEmpty())
            return null;
        pruneMissingFiles();
        List<TXEClassZoomDraftModel> list = null;
        for (TXEClassZoomDraftModel draft : drafts) {
            if (draft.classId == classId) {
                if (list == null)
                    list = new ArrayList<>();
                list.add(draft);
            }
        }
        return list;
    }
    
    /**
     * Parses each draft's content as a JSON list of TXRichTextLocalModel and drops media items
     * whose local files are gone, deleting leftover files along the way. It then stores the
     * rewritten content and writes the whole list back to the cache. The caller must ensure drafts
     * is non-null. A draft whose content parses to null is left untouched.
     */
    public final void pruneMissingFiles() {
        Iterator<TXEClassZoomDraftModel> di = drafts.iterator();
        while (di.hasNext()) {
            TXEClassZoomDraftModel dr = di.next();
            
            List<TXRichTextLocalModel> list = JsonUtils.listFromJson(dr.content,
                    (new TypeToken<List<TXRichTextLocalModel>>() {
                    }).getType());
            if (list == null)
                continue;
            
            Iterator<TXRichTextLocalModel> iter = list.iterator();
            while (iter.hasNext()) {
                TXRichTextLocalModel item = iter.next();
                // Type 1 items are always kept and need no file check.
                if (item.type == 1)
                    continue;
                
                String path = item.filePath;
                String coverPath = item.coverPath;
                
                // items that already carry a remote value are kept as they are
                boolean uploaded = (item.type == 2 || item.type == 3) && !TextUtils.isEmpty(item.value) ||
                        item.type == 4 && !TextUtils.isEmpty(item.value) && !TextUtils.isEmpty(item.cover);
                // Types 2 and 3 count as uploaded when value is non-empty; type 4 needs both value
                // and cover. Any other type always goes on to the file check.
                if (uploaded)
                    continue;
                
                // Removal is the default, so an item with an empty filePath is dropped without
                // touching disk.
                boolean toRemove = true;
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    boolean missing = !f.exists();
                    if (item.type == 4) { // type 4 also has a cover file
                        if (!TextUtils.isEmpty(coverPath)) {
                            File fi2 = new File(coverPath);
                            // For type 4 with a cover path: if the main file exists, the item
                            // stays only if the cover file exists too; if the main file is gone,
                            // the cover is deleted and the item removed. Example: video present
                            // and cover gone gives toRemove true, so the video file is deleted
                            // below as well.
                            if (!missing) {
                                toRemove = !fi2.exists();
                            } else {
                                fi2.delete();
                                toRemove = missing;
                            }
                        }
                    } else {
                        toRemove = missing;
                    }
                    // The local file of every removed item is deleted, so no file stays on disk
                    // for an item that is no longer listed.
                    if (toRemove) {
                        f.delete();
                    }
                }
                if (toRemove) {
                    iter.remove();
                }
            }
            // The content is re-serialized for every parsed draft, even when no item was removed.
            dr.content = JsonUtils.toJson(list);
        }
        CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_DRAFT, drafts);
    }
    
    /**
     * 暂存一个作业草稿
     *
     * @param draft 待存储的草稿，如果草稿已存在，则替换原有的
     */
    public void saveDraft(TXEClassZoomDraftModel draft) {
        // A null draft is ignored, with no event and no cache write. Drafts are matched by
        // homeworkId; only the first match is removed, and the new draft goes to index 0 so the
        // list stays newest first.
        if (draft == null)
            return;
        drafts = loadCachedDrafts();
        if (drafts == null) {
            drafts = new ArrayList<>();
        }
        int count = drafts.size();
        Iterator<TXEClassZoomDraftModel> iter = drafts.iterator();
        while (iter.hasNext()) {
            TXEClassZoomDraftModel dr = iter.next();
            if (dr.homeworkId == draft.homeworkId) {
                iter.remove();
                break;
            }
        }
        drafts.add(0, draft);
        // The size comparison tells the two cases apart. With 3 drafts and one match, removing
        // gives 2 and adding gives 3, equal to count, so the status is 1 (replaced); with no match
        // the size becomes 4 and the status is 0 (added). The event is posted before the cache
        // write.
        if (drafts.size() == count) { // replace
            postDraftEvent(1, draft);
        } else {
            postDraftEvent(0, draft);
        }
        
        CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_DRAFT, drafts);
    }
    
    /**
     * Status codes as used here are 0 for added, 1 for replaced and 2 for removed. The event
     * carries the draft that was passed in.
     */
    public final void postDraftEvent(int status, TXEClassZoomDraftModel draft) {
        ZoomDraftState state = new ZoomDraftState();
        state.status = status;
        state.draft = draft;
        EventUtils.postEvent(state);
    }
    
    /**
     * 删除暂存的草稿
     */
    public void removeDraft(TXEClassZoomDraftModel draft) {
        // Returns without an event when draft is null or no list is cached. Otherwise it removes
        // the first draft with the same homeworkId, then writes the list and posts status 2 even
        // if no draft matched.
        if (draft == null)
            return;
        drafts = loadCachedDrafts();
        if (drafts == null)
            return;
        Iterator<TXEClassZoomDraftModel> iter = drafts.iterator();
        while (iter.hasNext()) {
            TXEClassZoomDraftModel dr = iter.next();
            if (dr.homeworkId == draft.homeworkId) {
                iter.remove();
                break;
            }
        }
        
        CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_DRAFT, drafts);
        postDraftEvent(2, draft);
    }
}
