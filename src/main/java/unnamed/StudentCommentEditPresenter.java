/*
 * Drives the screen that writes or edits one follow-up record on a student. The screen's setters
 * write straight into comment, bindComment shows a stored record and captures a baseline, and
 * submit, save and confirmExit end the session. submit copies the screen into comment and checks
 * it. It then uploads the first video when that video has no server id, and adds or edits
 * depending on commentId. Every server call is asynchronous, and each callback returns early once
 * destroy has cleared the view. confirmExit relies on bindComment having run first, because
 * hasChanges reads the baseline it captures.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXAddCommentResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentCreatorModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCEditCommentResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWorkmateListDataModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for writing, editing and saving a comment on one student. Holds the comment being
 * built, the values it had when bound so exits can detect edits, and one pending request per kind.
 */
public class StudentCommentEditPresenter implements StudentCommentEditContract {

    /**
     * Log tag used when bindComment meets an image id that is not a number.
     */
    public static final String TAG = "xk";

    /**
     * Cleared by destroy. Every callback checks it before use, but the setters and submit call it
     * without a check, so they must not run after destroy.
     */
    public StudentCommentEditView view;
    public MediaUploader uploader;
    public CommentRepository commentService;
    /**
     * One handle per kind of request. Starting a request of a kind cancels the earlier handle of
     * that kind before replacing it, and destroy cancels whatever is left. Draft loading and
     * saving keep no handle.
     */
    public RequestHandle commentRequest, editRequest, uploadRequest;
    /**
     * Passed as the request tag for add, edit and upload. It is set to null in destroy, so no
     * request may start after that.
     */
    public Object lock = new Object();

    /**
     * Parsed from the JSON given to setColleagues and handed back by getColleagues; it stays null
     * until a non-empty string is set. The record itself carries only the joined cascade ids, in
     * notifyColleague.
     */
    public ArrayList<TXWorkmateListDataModel.Data> colleagues;

    /**
     * The record being edited. It starts as a new record with a generated id, may be replaced by
     * bindComment, and is refreshed from the screen by fillCommentFromView before each submit or
     * save.
     */
    public TXCCommentModel comment;
    public long studentId;
    /**
     * The student the loaded draft belongs to. hasChanges compares it with studentId, so picking
     * another student counts as an edit.
     */
    public long draftStudentId;//暂时保存草稿的学生id
    /**
     * Set by setStudent. studentType goes with add and save requests, while the name and code are
     * only shown and passed to saveComment.
     */
    public TXCrmModelConst.StudentType studentType;
    public String studentName, studentCode;
    /**
     * Baseline captured by bindComment. hasChanges compares content, images, videos and sound with
     * what the screen holds now. It compares the two flags and the type text with comment, because
     * their setters write into comment directly.
     */
    public String originalContent;
    public TXMediaModel originalSound;
    public List<TXMediaModel> originalVideos;
    public List<TXMediaModel> originalMediaList;
    public int originalNotifyParents;
    public int originalGrowthComments;
    public String originalCommentTypeStr;
    /**
     * Set only when bindComment dropped an incomplete video, and nothing in this class resets it.
     * It makes confirmExit save the draft even when hasChanges finds no edit.
     */
    public boolean videosRemoved;

    /**
     * The view must be usable at once, because setPresenter and getTxContext are called on it
     * here. The new record's id comes from IdGenerator. The uploader and the comment service are
     * both looked up through the view's context.
     */
    public StudentCommentEditPresenter(StudentCommentEditView commentView) {
        this.view = commentView;
        view.setPresenter(this);
        comment = new TXCCommentModel();
        comment.commentId = IdGenerator.generate(view.getTxContext());
        uploader = CampusServiceFactory.create(view.getTxContext()).getMediaUploader();
        commentService = PresenterFactory.getInstance(view.getTxContext()).getGroupManager();
    }

    /**
     * Nothing to set up here; all wiring is done in the constructor.
     */
    @Override
    public void init() {

    }

    @Override
    public void setCommentType(TXCrmModelConst.CommunicationType commentType, String commentTypeStr) {
        // Both the enum and the text are stored, but only the text is compared with the baseline.
        // The view shows the text right away.
        comment.commentType = commentType;
        comment.commentTypeStr = commentTypeStr;
        view.showCommunicationType(commentTypeStr);
    }

    @Override
    public TXCrmModelConst.CommunicationType getCommentType() {
        return comment.commentType;
    }

    @Override
    public void setNotifyParents(boolean notifyParents) {
        // Kept as 1 or 0 because the record uses ints. bindComment opens the switch only for 1,
        // and hasChanges compares the value with originalNotifyParents.
        if (notifyParents)
            comment.notifyParents = 1;
        else
            comment.notifyParents = 0;
    }

    @Override
    public void setColleagues(String colleagues) {
        // An empty string returns at once and leaves the earlier colleagues, ids and names as they
        // were.
        if (TextUtils.isEmpty(colleagues))
            return;
        // Gson may return null for input like "null". The size check below covers that, and then
        // the colleague text is cleared.
        this.colleagues = new Gson().fromJson(colleagues, new TypeToken<ArrayList<TXWorkmateListDataModel.Data>>() {
        }.getType());
        // Both strings start empty, so a parsed empty list also clears the stored ids and the
        // shown names. The colleague tip is shown only when there is at least one colleague.
        String cascadeIds = "", names = "";
        if (this.colleagues != null && this.colleagues.size() > 0) {
            view.showNotifyColleagueTip();
            StringBuilder cascadeIdsBuilder = new StringBuilder();
            StringBuilder namesBuilder = new StringBuilder();
            for (TXWorkmateListDataModel.Data data : this.colleagues) {
                cascadeIdsBuilder.append(",");
                cascadeIdsBuilder.append(data.cascadeId);
                namesBuilder.append(",");
                namesBuilder.append(data.name);
            }
            // Each entry is preceded by a comma, so substring(1) drops only the leading one. For
            // example, ids 3 and 7 build ",3,7" and store "3,7".
            cascadeIds = cascadeIdsBuilder.substring(1);
            names = namesBuilder.substring(1);
        }
        comment.notifyColleague = cascadeIds;
        view.showColleagues(names);
    }

    @Override
    public void loadDraft(TXCrmModelConst.StudentType studentType, long studentId) {
        // Set before the request so hasChanges has a value even if the callback never comes. A
        // draft that names its own student overrides it.
        draftStudentId = studentId;//记录草稿的学生id
        // The callback calls hideLoading only while the view is active, so a closed screen is left
        // alone.
        view.showLoading();
        commentService.getComment(studentType, studentId, new ServiceDataRequester.ModelCallback<TXCCommentModel>() {
            @Override
            public void onModelResult(RequestResult responseData, TXCCommentModel model, Object userData) {
                // The view is nulled in destroy. A late callback must not touch a closed screen.
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (model != null && model.draftStudent != null) {
                    draftStudentId = model.draftStudent.id;
                }
                // The view also receives null when no model came back.
                view.onDraftLoaded(model);
            }
        });
    }

    @Override
    public ArrayList<TXWorkmateListDataModel.Data> getColleagues() {
        return colleagues;
    }

    /**
     * Sends comment as a new record. On success it blanks the stored draft, takes the server id,
     * share links and creator, and stamps the local time. It then gives the record to the view
     * before caching it.
     */
    private void addComment() {
        if (commentRequest != null) {
            commentRequest.cancel();
        }
        view.showLoading();
        fillVideoIds();
        // createTime and the display comment are cleared before sending. createTime is set locally
        // again only on success.
        comment.createTime = null;
        comment.comment = null;
        // The record goes in a one-element array, and only the first entry of newComments is read
        // back.
        commentRequest = commentService.addComments(lock, studentType, studentId, new TXCCommentModel[]{comment}, new ServiceDataRequester.ModelCallback<TXAddCommentResultModel>() {
            @Override
            public void onModelResult(RequestResult responseData, TXAddCommentResultModel model, Object userData) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (responseData.code == 0) {
                    // With code 0 and no new comments, the screen stays open and nothing is
                    // cached.
                    if (model.newComments.isEmpty())
                        return;

                    // The draft is overwritten with an empty one that keeps the old commentId.
                    // This must happen before commentId is replaced by the server id below.
                    if (comment.isDraft) {//用空内容覆盖草稿
                        TXCCommentModel commentModel = new TXCCommentModel();
                        commentModel.isDraft = true;
                        commentModel.commentId = comment.commentId;
                        saveDraft(commentModel);
                    }
                    // From here on commentId is above zero, so a second submit edits this comment
                    // instead of adding it again.
                    comment.commentId = model.newComments.get(0).commentId;
                    comment.sharePosterUrl = model.newComments.get(0).sharePosterUrl;
                    comment.shareQrUrl = model.newComments.get(0).shareQrUrl;
                    comment.creator = model.creator;
                    comment.createTime = new DateFormatter(System.currentTimeMillis());
                    view.onCommentAdded(comment);
                    commentService.cacheComment(comment);
                } else {
                    // On failure the record keeps its id and the cleared createTime, so a retry
                    // takes the same add-or-edit path in submit.
                    view.showSubmitError(responseData);
                }
            }
        }, null);
    }

    /**
     * Copies the view state into comment. Missing sound or media are stored as 0 or "" rather than
     * null, so later isEmpty checks behave the same.
     */
    private void fillCommentFromView() {
        comment.content = view.getContent();
        TXMediaModel sound = view.getAudio();
        if (sound != null) {
            comment.seconds = sound.getLength();
            comment.soundUrl = sound.getUrl();
            comment.soundId = sound.getId();
        } else {
            comment.seconds = 0;
            comment.soundUrl = "";
            comment.soundId = 0;
        }
        List<TXMediaModel> mediaList = view.getImages();
        // Urls and ids are joined in the same order, so bindComment can pair them by position. For
        // example, two images with urls u1, u2 and ids 5, 9 give "u1,u2" and "5,9".
        if (mediaList != null && !mediaList.isEmpty()) {
            StringBuilder imgUrls = new StringBuilder(), storageIds = new StringBuilder();
            for (TXMediaModel media : mediaList) {
                imgUrls.append(",").append(media.getUrl());
                storageIds.append(",").append(media.getId());
            }
            comment.urls = imgUrls.substring(1);
            comment.storageIds = storageIds.substring(1);
        } else {
            comment.urls = "";
            comment.storageIds = "";
        }
        // Only the list is taken here; fillVideoIds builds the id string from it after any upload.
        comment.videos = view.getVideos();
    }

    /**
     * Stores a record as a draft without touching the view, and ignores null. addComment uses it
     * to overwrite the draft with an empty record once the add has succeeded.
     */
    public void saveDraft(TXCCommentModel commentForDraft) {
        if (commentForDraft != null) {
            commentService.saveDraft(commentForDraft);
        }
    }

    /**
     * Joins the video ids as "id1,id2". It must run after any upload has set the ids, which is why
     * both addComment and editComment call it.
     */
    private void fillVideoIds() {
        // Every video in the list is joined, not only the first one that submit may upload. An
        // empty or missing list gives an empty string.
        if (comment.videos == null || comment.videos.isEmpty()) {
            comment.videoTxStorageIds = "";
        } else {
            StringBuilder videoIds = new StringBuilder();
            for (TXMediaModel media : comment.videos) {
                videoIds.append(",").append(media.getId());
            }
            comment.videoTxStorageIds = videoIds.substring(1);
        }
    }

    /**
     * Loads a comment into the view and records its values as the baseline for hasChanges. A null
     * argument keeps the current comment.
     */
    @Override
    public void bindComment(TXCCommentModel commentForBind) {
        if (commentForBind != null)
            this.comment = commentForBind;
        // Checkboxes are only ever set to true here. A value of 0 leaves the view's default.
        if (comment.notifyParents == 1)
            view.setNotifyParentsOpen(true);
        if (comment.growthComments == 1)
            view.setGrowthOpen(true);
        if (comment.commentType != null && comment.commentTypeStr != null)
            view.showCommunicationType(comment.commentTypeStr);

        // A sound is rebuilt only when soundUrl is set. It gets type 1, while rebuilt images get
        // type 0.
        TXMediaModel sound = null;
        if (!TextUtils.isEmpty(comment.soundUrl)) {
            sound = new TXMediaModel();
            sound.setLength(comment.seconds);
            sound.setUrl(comment.soundUrl);
            sound.setId(comment.soundId);
            sound.setType(1);
        }

        // Images are rebuilt from the comma-joined strings that fillCommentFromView writes; an
        // empty urls string gives no images.
        List<TXMediaModel> mediaList = new ArrayList<>();
        ArrayList<String> urlList = splitToList(comment.urls);
        ArrayList<String> storageList = splitToList(comment.storageIds);
        // urls and storageIds are paired by position. If storageIds has fewer entries, get(i)
        // throws IndexOutOfBoundsException, which is not caught. A non-numeric id is logged and
        // leaves the media id unset.
        for (int i = 0; i < urlList.size(); i++) {
            TXMediaModel media = new TXMediaModel();
            media.setUrl(urlList.get(i));
            try {
                media.setId(Long.parseLong(storageList.get(i)));
            } catch (NumberFormatException e) {
                LogUtils.logDebug(TAG, e.getMessage());
            }
            media.setType(0);
            mediaList.add(media);
        }

        List<TXMediaModel> videos = comment.videos;
        // Applies only to unsent comments (commentId <= 0), and checks only the first video. If
        // its cover or file is gone, both files and the whole list are dropped.
        if (comment.commentId <= 0 && videos != null && videos.size() > 0) {//删除不完整的视频
            TXMediaModel media = videos.get(0);
            if (media != null) {
                String coverPath = media.getCoverPath();
                String filePath = media.getFilePath();
                if (coverPath != null && filePath != null) {
                    File cover = new File(coverPath);
                    File file = new File(filePath);
                    if (!cover.exists() || !file.exists()) {
                        cover.delete();
                        file.delete();
                        videos.clear();
                        // Tells confirmExit to save the draft again even when nothing else
                        // changed, so the stored draft no longer names the missing files.
                        videosRemoved = true;
                    }
                }
            }
        }

        // The baseline is taken after broken videos were cleared, so hasChanges does not count
        // that removal; videosRemoved carries it to confirmExit instead.
        originalContent = comment.content;
        originalMediaList = mediaList;
        originalSound = sound;
        // This is the same list as comment.videos, not a copy. Later changes to comment.videos
        // also change this baseline.
        originalVideos = videos;
        view.showComment(comment.content, sound, mediaList, videos);
        // These three are read from comment, the same place their setters write to.
        originalNotifyParents = comment.notifyParents;
        originalGrowthComments = comment.growthComments;
        originalCommentTypeStr = comment.commentTypeStr;
    }

    /**
     * Runs after fillCommentFromView, so it reflects the screen. Sound counts by its url alone,
     * and videos count when the list is non-empty.
     */
    private boolean isCommentEmpty() {
        if (!TextUtils.isEmpty(comment.content))
            return false;
        if (!TextUtils.isEmpty(comment.soundUrl))
            return false;
        // Images count only when both urls and storageIds are present.
        if (!TextUtils.isEmpty(comment.urls) && !TextUtils.isEmpty(comment.storageIds))
            return false;
        if (comment.videos != null && !comment.videos.isEmpty())
            return false;
        return true;
    }

    /**
     * Returns at the first difference between the baseline from bindComment and the current state.
     * Empty and null text compare as equal, so clearing a field that was never filled is not an
     * edit.
     */
    private boolean hasChanges() {
        if (TextUtils.isEmpty(originalContent)) {
            if (!TextUtils.isEmpty(view.getContent()))
                return true;
        } else if (!originalContent.equals(view.getContent())) {
            return true;
        }
        // originalMediaList is only set by bindComment. Calling this method before bindComment
        // throws NullPointerException.
        if (!originalMediaList.equals(view.getImages()))
            return true;
        // A null baseline counts as no videos. getVideos must not return null, since its size is
        // read directly.
        if (originalVideos == null) {
            if (view.getVideos().size() != 0)
                return true;
        } else if (!originalVideos.equals(view.getVideos())) {
            return true;
        }
        // The lists above may compare equal even when the file paths differ. This extra check
        // compares the single video's local path.
        if (originalVideos != null && originalVideos.size() == 1 && view.getVideos().size() == 1) {
            String videoPath1 = originalVideos.get(0).getFilePath();
            String videoPath2 = view.getVideos().get(0).getFilePath();
            if (TextUtils.isEmpty(videoPath1)) {
                if (!TextUtils.isEmpty(videoPath2))
                    return true;
            } else if (!videoPath1.equals(videoPath2)) {
                return true;
            }
        }

        if (originalSound == null) {
            if (view.getAudio() != null)
                return true;
        } else if (!originalSound.equals(view.getAudio())) {
            return true;
        }

        // Compared with comment, where setNotifyParents and setGrowthComments write their values.
        if (originalNotifyParents != comment.notifyParents)
            return true;
        if (originalGrowthComments != comment.growthComments)
            return true;
        if (TextUtils.isEmpty(comment.commentTypeStr)) {
            if (!TextUtils.isEmpty(originalCommentTypeStr))
                return true;
        } else if (!comment.commentTypeStr.equals(originalCommentTypeStr)) {
            return true;
        }

        //编辑草稿切换了学生
        if (draftStudentId != studentId) {
            return true;
        }

        return false;
    }

    /**
     * Null or empty text gives an empty list. String.split drops trailing empty strings, so "a,b,"
     * gives [a, b], while "a,,b" keeps an empty middle entry.
     */
    private ArrayList<String> splitToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            Collections.addAll(list, text.split(","));
        }
        return list;
    }

    /**
     * Sends the whole comment as an edit of the record with id commentId. On success the creator
     * becomes the signed-in account's name and cascade id before the view gets the record. Unlike
     * addComment, nothing is cached and no draft is touched.
     */
    private void editComment() {
        if (editRequest != null) {
            editRequest.cancel();
        }
        view.showLoading();
        fillVideoIds();
        editRequest = commentService.editComment(lock, studentId, comment, new ServiceDataRequester.ModelCallback<TXCEditCommentResultModel>() {
            @Override
            public void onModelResult(RequestResult responseData, TXCEditCommentResultModel model, Object userData) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                if (responseData.code == 0) {
                    if (comment != null) {
                        if (comment.creator == null) {
                            comment.creator = new TXCCommentCreatorModel();
                        }
                        comment.creator.name = TXAccountManager.getInstance().getAccountName();
                        comment.creator.cascadeId = String.valueOf(TXAccountManager.getInstance().getCascadeId());
                    }
                    view.onCommentEdited(comment);
                } else {
                    // Edit failures use showSaveError, while failed adds use showSubmitError.
                    view.showSaveError(responseData);
                }
            }
        }, null);
    }

    @Override
    public void submit() {
        // Checks run in this order: student, running upload, then empty content. Nothing is sent
        // while a view upload is in progress.
        if (studentId <= 0) {
            view.showChooseStudentTip();
            return;
        }
        if (view.hasPendingUploads()) {
            view.showUploadingTip();
            return;
        }

        // The screen is copied into comment before the empty check, so the check sees the latest
        // input.
        fillCommentFromView();
        if (isCommentEmpty()) {
            view.showContentEmptyTip();
            return;
        }

        // A first video without a server id (id <= 0) is uploaded first. The upload callback then
        // adds or edits the comment.
        if (comment.videos != null && !comment.videos.isEmpty() && comment.videos.get(0).getId() <= 0) {
            uploadVideo(comment.videos.get(0));
        } else if (comment.commentId > 0) {
            editComment();
        } else {
            addComment();
        }
    }

    /**
     * Uploads only the given video and reports progress. The success callback writes the server
     * id, url and cover back into the video. It then continues with editComment or addComment,
     * chosen again from commentId at that moment.
     */
    private void uploadVideo(@NonNull final TXMediaModel video) {
        if (uploadRequest != null) {
            uploadRequest.cancel();
        }
        view.showUploadProgress();
        uploadRequest = uploader.uploadMedia(lock, 1, video, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long total, long current, Object userData) {
                if (view == null || !view.isActive())
                    return;
                // Progress as a percent. For example, current 250 of total 1000 gives 25. A total
                // of 0 would throw ArithmeticException.
                int progress = (int) (current * 100L / total);
                view.updateUploadProgress(progress);
            }

            @Override
            public void onModelResult(RequestResult responseData, TXFileResultModel model, Object userData) {
                if (view == null || !view.isActive())
                    return;
                // Dismissed before the result is checked, so the progress closes on success and
                // failure alike.
                view.dismissUploadProgress();
                if (responseData.code == 0 && model != null) {
                    // The server id is written into the same object held in comment.videos, so
                    // fillVideoIds picks it up.
                    video.setId(model.id);
                    video.setUrl(model.url);
                    video.setCoverUrl(model.coverUrl);
                    if (comment.commentId > 0) {
                        editComment();
                    } else {
                        addComment();
                    }
                } else {
                    // The video keeps an id of 0 or less, so the next submit uploads it again.
                    view.showUploadError();
                }
            }
        }, null);
    }

    /**
     * Cancels and clears each pending add, edit and upload handle, then drops the lock and the
     * view. This must be the last call into the presenter.
     */
    @Override
    public void destroy() {
        if (commentRequest != null) {
            commentRequest.cancel();
            commentRequest = null;
        }
        if (editRequest != null) {
            editRequest.cancel();
            editRequest = null;
        }
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
        // After this, callbacks return early because the view is null. Any other call into the
        // presenter would throw.
        lock = null;
        view = null;
    }

    /**
     * Cancels only the upload; an add or edit already sent continues. The progress is dismissed
     * even when nothing was uploading.
     */
    @Override
    public void cancelUpload() {
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
        view.dismissUploadProgress();
    }

    /**
     * draftStudentId is left as it was, so picking a student other than the draft's makes
     * hasChanges report an edit.
     */
    @Override
    public void setStudent(long studentId, String studentName, String studentCode, TXCrmModelConst.StudentType studentType) {
        this.studentId = studentId;
        this.studentType = studentType;
        this.studentName = studentName;
        this.studentCode = studentCode;
        view.showStudent(studentName, studentCode, studentType);
    }

    /**
     * Saves the comment as a draft. Passing checkStudent as false allows saving without a chosen
     * student, as confirmExit does.
     */
    @Override
    public void save(boolean checkStudent) {
        // The same checks as submit except the empty-content check, so an empty record can still
        // be saved as a draft.
        if (checkStudent && studentId <= 0) {
            view.chooseStudentForDraft();
            return;
        }
        if (view.hasPendingUploads()) {
            view.showUploadingTip();
            return;
        }
        fillCommentFromView();
        view.showLoading();
        // No handle is kept for this request, but its callback still returns early once the view
        // is gone. The view receives the returned model.
        commentService.saveComment(studentType, studentId, studentName, studentCode, comment, new ServiceDataRequester.ModelCallback<TXCCommentModel>() {
            @Override
            public void onModelResult(RequestResult responseData, TXCCommentModel model, Object userData) {
                if (view == null || !view.isActive())
                    return;
                view.hideLoading();
                view.onDraftSaved(model);
            }
        });
    }

    /**
     * confirmOrNot picks the dialog: either the edit-draft dialog, which is told whether videos
     * were dropped, or the new-draft dialog.
     */
    @Override
    public void confirmExit(boolean confirmOrNot) {
        // Has changes: ask the user. No changes but videos were removed: save the cleaned draft.
        // Otherwise close.
        if (hasChanges()) {
            if (confirmOrNot) {
                view.showEditDraftDialog(videosRemoved);
            } else {
                view.showNewDraftDialog();
            }
        } else {
            if (videosRemoved) {
                // false skips the student check, so a draft without a student is still saved after
                // the cleanup.
                save(false);
            } else {
                view.close();
            }
        }
    }

    /**
     * Kept as 1 or 0. bindComment opens the growth switch only for 1, and hasChanges compares the
     * value with originalGrowthComments.
     */
    @Override
    public void setGrowthComments(boolean isGrowthComments) {
        if (isGrowthComments) {
            comment.growthComments = 1;
        } else {
            comment.growthComments = 0;
        }
    }

}
