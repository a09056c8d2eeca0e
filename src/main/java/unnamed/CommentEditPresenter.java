/*
 * Drives the comment editor. It holds the lesson, the student, the comment id and a snapshot of
 * the starting score, text and media given to initData, and it reads the current values back from
 * the view when needed. submit refuses while media is still uploading, then validates, uploads a
 * first video that has no id yet, and then updates an existing comment (commentId > 0) or creates
 * a new one. confirmExit compares the view against the snapshot to decide between closing and
 * offering draft choices. Each request keeps a handle that a repeat call or destroy cancels, and
 * callbacks ignore results once the view is null or inactive.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * 编辑课程点评
 */

public class CommentEditPresenter implements CommentEditContract {
    public CommentView view;
    public LessonCommentRepository dataService;
    public MediaUploader uploadService;

    /**
     * Passed with every request; destroy sets it to null.
     */
    public Object lock;
    public long lessonId;
    public long studentId;
    public long commentId;      // commentId > 0, 编辑已有评价 ; commentId = 0, 默认新点评

    /**
     * Working values that validateInput and saveDraft refresh from the view before they are used.
     */
    public int score;
    public String content;
    public List<TXMediaModel> images;
    public TXMediaModel audio;
    public List<TXMediaModel> videos;

    /**
     * saveHandle tracks creation, updateHandle tracks edits and uploadHandle tracks the video
     * upload.
     */
    public RequestHandle saveHandle;
    public RequestHandle updateHandle;
    public RequestHandle uploadHandle;


    // 原始数据，用于判空处理
    public int originalScore;
    public String originalContent;
    public List<TXMediaModel> originalImages;
    public List<TXMediaModel> originalVideos;
    public TXMediaModel originalAudio;

    /**
     * Only type 0 requires a score above zero in validateInput.
     */
    public int commentType;        //点评类型

    public CommentEditPresenter(CommentView view) {
        this.lock = new Object();
        this.view = view;
        // The presenter is registered with the view before the services are fetched from the
        // view's context.
        view.setPresenter(this);
        this.dataService = CampusComponents.getInstance(view.getTxContext()).getContactService();
        this.uploadService = CampusServiceFactory.get(view.getTxContext()).getUploadService();
    }


    @Override
    public void init() {

    }

    @Override
    public void onCommentUpdated(TXECommentModel comment) {

    }

    @Override
    public void initData(long lessonId, long studentId, long commentId, int score, String content, List<TXMediaModel> images, TXMediaModel audio, List<TXMediaModel> videos, int commentType) {
        this.lessonId = lessonId;
        this.studentId = studentId;
        this.commentId = commentId;

        this.score = score;
        this.content = content;
        this.images = images;
        this.videos = videos;
        this.audio = audio;
        this.commentType = commentType;

        // 原始数据，用于判空处理
        originalScore = score;
        originalContent = content;
        originalImages = images;
        originalVideos = videos;
        originalAudio = audio;

    }

    @Override
    public void saveDraft(TXECommentModel commentModel) {
        // Nothing is read or saved while the view reports media still uploading.
        if (view.hasUnuploadedMedia()) {
            view.showMediaUploading();
            return;
        }
        // The score comes from view.getScore(), the same source validateInput and hasChanges
        // use.
        score = view.getScore();
        content = view.getContent();
        images = view.getImages();
        audio = view.getAudio();
        videos = view.getVideos();

        view.showLoading();

        // 存储草稿
        TXECommentModel saveModel = new TXECommentModel();
        // The draft gets a new id from IdGenerator rather than commentId. It is marked as a draft
        // with sourceType 0, and both of its timestamps are set to the current time.
        saveModel.commentId = IdGenerator.generateId(view.getTxContext());
        saveModel.type = commentModel.type;
        saveModel.sourceType = 0;
        saveModel.isDraft = true;
        saveModel.score = score;
        saveModel.editStatus = commentModel.editStatus;
        saveModel.content = content;
        saveModel.images = images;
        saveModel.audio = audio;
        saveModel.videos = videos;
        saveModel.updateTime = new DateFormatter(System.currentTimeMillis());
        saveModel.createTime = new DateFormatter(System.currentTimeMillis());
        TXEStudentModel studentModel = commentModel.student;
        // A missing student, or one whose id is 0, is replaced by a new model that carries only
        // this.studentId.
        if (studentModel == null || studentModel.id == 0) {
            studentModel = new TXEStudentModel();
            studentModel.id = studentId;
        }
        saveModel.student = studentModel;
        saveModel.teacher = commentModel.teacher;
        saveModel.lessonId = lessonId;
        saveModel.lessonIndex = commentModel.lessonIndex;
        saveModel.classId = commentModel.classId;
        saveModel.className = commentModel.className;
    }

    @Override
    public void submit() {
        // Steps run in order: pending-upload check, then validation, then upload, update or
        // create.
        if (view.hasUnuploadedMedia()) {
            view.showMediaUploading();
            return;
        }

        if (!validateInput()) {
            return;
        }

        // Only the first video is checked. An id of 0 or less means it has not reached the server
        // yet, so it is uploaded first and the upload callback continues with the update or
        // create. For example, videos = [v] with v.id = 0 leads to uploadMedia(v).
        if (videos != null && !videos.isEmpty() && videos.get(0).getId() <= 0) {
            uploadMedia(videos.get(0));
        } else if (commentId > 0) {
            updateComment();
        } else {
            submitNewComment();
        }
    }

    @Override
    public void destroy() {
        // After destroy the view is null, and every callback checks for null, so late results are
        // ignored.
        lock = null;


        if (saveHandle != null) {
            saveHandle.cancel();
            saveHandle = null;
        }

        if (updateHandle != null) {
            updateHandle.cancel();
            updateHandle = null;
        }

        if (uploadHandle != null) {
            uploadHandle.cancel();
            uploadHandle = null;
        }

        view = null;
    }

    @Override
    public void cancelUpload() {
        // Clearing the handle means the next submit starts the upload again from the beginning.
        if (uploadHandle != null) {
            uploadHandle.cancel();
            uploadHandle = null;
        }
        view.dismissUploadDialog();
    }

    /**
     * Leaves only when nothing changed; otherwise asks whether to discard the edits or save them as
     * a draft (with the edit-draft choices when the comment is a draft, else the new-draft ones).
     */
    @Override
    public void confirmExit(boolean isDraft) {
        if (hasChanges()) {
            if (isDraft) {
                view.showEditDraftOptions();
            } else {
                view.showNewDraftOptions();
            }
        } else {
            //直接退出
            view.close();
        }
    }

    /**
     * Checks text, the image list, the video list, a single video's file path, audio and then
     * score, and returns true at the first difference. An empty original text and a null one are
     * treated alike, so "" against null is no change. A null original list counts as unchanged
     * only while the view's list is empty, which relies on the view returning non-null lists.
     */
    public final boolean hasChanges() {
        boolean changes = false;
        if (TextUtils.isEmpty(originalContent)) {
            changes = !TextUtils.isEmpty(view.getContent());
        } else {
            changes = !originalContent.equals(view.getContent());
        }
        if (changes) {
            return true;
        }
        if (originalImages == null && view.getImages().size() != 0) return true;
        if (originalImages != null && !originalImages.equals(view.getImages())) {
            return true;
        } else if (originalVideos == null && view.getVideos().size() != 0) {
            return true;
        } else if (originalVideos != null && !originalVideos.equals(view.getVideos())) {
            return true;
        }
        // When both sides hold exactly one video, the file paths are compared as well, which
        // catches a replaced file even when the models compare equal.
        if (originalVideos != null && originalVideos.size() == 1 && view.getVideos().size() == 1) {
            String originVideoPath = originalVideos.get(0).getFilePath();
            String currentVideoPath = view.getVideos().get(0).getFilePath();
            boolean videoChanged;
            if (TextUtils.isEmpty(originVideoPath)) {
                videoChanged = !TextUtils.isEmpty(currentVideoPath);
            } else {
                videoChanged = !originVideoPath.equals(currentVideoPath);
            }
            if (videoChanged) {
                return true;
            }
        }
        // Audio models that are not equal still count as unchanged when their URLs match, or when
        // both URLs are empty.
        if (originalAudio != null && !originalAudio.equals(view.getAudio())) {
            String originAudioUrl = originalAudio.getUrl();
            String currentAudioUrl = null;
            if (view.getAudio() != null) {
                currentAudioUrl = view.getAudio().getUrl();
            }
            boolean audioChanged;
            if (TextUtils.isEmpty(originAudioUrl)) {
                audioChanged = !TextUtils.isEmpty(currentAudioUrl);
            } else {
                audioChanged = !originAudioUrl.equals(currentAudioUrl);
            }
            if (audioChanged) {
                return true;
            }
        }
        // A null original audio counts as a change as soon as the view holds any audio.
        if (originalAudio == null && view.getAudio() != null) {
            return true;
        }
        // Score is compared last; for example, an original of 0 and a view score of 3 gives true.
        return originalScore != view.getScore();
    }


    /**
     * Also copies the view's current values into the fields that the requests send, so it must run
     * before submitNewComment or updateComment. Content is required for every comment type.
     */
    public final boolean validateInput() {
        score = view.getScore();
        content = view.getContent();
        images = view.getImages();
        audio = view.getAudio();
        videos = view.getVideos();

        // For type 0, a score of 0 or below is rejected before the content is checked.
        if (commentType == 0) {
            if (score <= 0) {
                view.showNoScore();
                return false;
            }
        }
        if (StringUtils.isEmpty(content)) {
            view.showNoContent();
            return false;
        }

        return true;
    }

    public final void submitNewComment() {
        if (saveHandle != null) {
            saveHandle.cancel();
        }
        view.showLoading();
        // New comments are sent with the lesson and student ids, while edits use commentId
        // instead.
        saveHandle = dataService.submitComment(lock, lessonId, studentId, score, content, images, audio, videos,
                new ServiceDataRequester.ModelCallback<TXECommentModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXECommentModel model, Object o) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        if (rt.code == 0) {
                            // The lessonId is set on the returned model before it goes back to the
                            // view.
                            model.lessonId = lessonId;
                            view.finishWithNewComment(model);
                        } else {
                            view.showCreateError(rt);
                        }
                    }
                });

    }

    public final void updateComment() {

        if (updateHandle != null) {
            updateHandle.cancel();
        }
        view.showLoading();
        // Edits go through createComment with the existing commentId and no lessonId or studentId.
        updateHandle = dataService.createComment(lock, commentId, score, content, images, audio, videos,
                new ServiceDataRequester.ModelCallback<TXECommentModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXECommentModel model, Object o) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        if (rt.code == 0) {
                            view.finishWithEditedComment(model);
                        } else {
                            view.showEditError(rt);
                        }
                    }
                });

    }

    public final void uploadMedia(@NonNull TXMediaModel item) {
        if (uploadHandle != null) {
            uploadHandle.cancel();
        }

        view.showUploadDialog();
        uploadHandle = uploadService.uploadMedia(lock, 1, item, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long total, long uploaded, Object o) {
                if (view != null && view.isActive()) {
                    // Progress is a whole percentage computed in long arithmetic before the cast;
                    // 512 of 2048 bytes gives 25.
                    int progress = (int) (uploaded * 100 / total);
                    view.setUploadProgress(progress);
                }
            }

            @Override
            public void onModelResult(RequestResult rt, TXFileResultModel model, Object o) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.dismissUploadDialog();
                if (rt.code == 0 && model != null) {
                    // The server's id, URL and cover are written into the same item held in
                    // videos, so its id becomes positive and the follow-up request sends those
                    // values.
                    item.setId(model.id);
                    item.setUrl(model.url);
                    item.setCoverUrl(model.coverUrl);
                    // The follow-up request does not run validation again; it uses the values
                    // captured before the upload.
                    if (commentId > 0) {
                        updateComment();
                    } else {
                        submitNewComment();
                    }
                } else {
                    view.showUploadError();
                }
            }
        }, null);
    }

}
