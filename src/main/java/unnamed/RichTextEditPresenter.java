/*
 * Presenter for a rich-text editing screen. At construction it parses the incoming JSON array into
 * the original text, cover, images and videos, which the view then shows. On save it copies the
 * view's current values, validates them, and submits them as a new record keyed by bizId (courseId
 * <= 0) or as an update of courseId (courseId > 0). If the first video has no URL yet, that video
 * is uploaded first and the submit continues from the upload callback. Every callback returns
 * early unless the view is still attached and active, because destroy() nulls the view and cancels
 * the pending requests.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditPresenter implements RichTextEditContract {
    /**
     * -1 means no type chosen yet; checkCanSubmit rejects a negative type in create mode, and
     * hasChanges compares it with position.
     */
    private int type = -1;
    private String content;
    private TXMediaModel cover;
    private List<TXMediaModel> images = new ArrayList<>();
    private List<TXMediaModel> videos = new ArrayList<>();

    /**
     * Originals parsed from json by parseRichText; hasChanges compares them with the current
     * snapshot. The lists are only cleared and refilled, never replaced.
     */
    private String oldContent;
    private TXMediaModel oldCover;
    private List<TXMediaModel> oldImages = new ArrayList<>();
    private List<TXMediaModel> oldVideos = new ArrayList<>();

    private String json;
    /**
     * 0 selects create mode, which also makes choosing a type mandatory before submitting.
     */
    private int mode;
    private EditorView view;
    private long bizId;
    private long courseId;
    private int position;
    private MediaService mediaService;
    private MediaUploader uploadService;

    /**
     * Passed to every media and upload request; destroy() sets it to null before cancelling those
     * requests.
     */
    private Object requestToken = new Object();
    private RequestHandle createTask;
    private RequestHandle updateTask;
    private RequestHandle uploadTask;

    /**
     * The presenter registers with the view before the services are fetched through the view's
     * context, and init() runs last, so the view must already be usable at this point.
     */
    public RichTextEditPresenter(EditorView view, long bizId, long courseId, int mode, int position, String json) {
        this.view = view;
        this.bizId = bizId;
        this.courseId = courseId;
        this.mode = mode;
        this.position = position;
        this.json = json;
        view.attachPresenter(this);
        mediaService = CampusComponents.getInstance(view.getTxContext()).getFeedbackService();
        uploadService = CampusServiceFactory.getInstance(view.getTxContext()).getUploadService();
        init();
    }

    @Override
    public void onBack() {
        // hasChanges and isEmptyContent read the snapshot fields, so they are refreshed from the
        // view first.
        loadSnapshot();

        // For an existing record, finishEditing is offered only if something differs from the
        // original. For a new record it is offered whenever anything was entered; otherwise the
        // screen just closes.
        if (courseId > 0) {
            if (hasChanges()) {
                view.finishEditing();
            } else {
                view.close();
            }
        } else {
            if (!isEmptyContent()) {
                view.finishEditing();
            } else {
                view.close();
            }
        }
    }

    @Override
    public void init() {
        this.view.setInitialPosition(position);

        // parseRichText must run before showContent, because it fills the old* fields that are
        // passed to the view.
        parseRichText(json);
        view.showContent(oldContent, oldCover, oldImages, oldVideos);

        if (mode == 0) {
            this.view.setCreateMode(true);
        } else {
            this.view.setCreateMode(false);
        }
    }

    @Override
    public void save() {
        // Saving is refused while the view reports an upload, so a half-uploaded video is never
        // submitted.
        if (this.view.isUploading()) {
            this.view.showUploadInProgress();
            return;
        }

        loadSnapshot();
        if (!checkCanSubmit()) {
            return;
        }

        // A first video without a URL, for example one just picked from local storage, is uploaded
        // before anything is submitted. Only videos.get(0) is checked, matching buildRichText,
        // which sends only the first video.
        if (videos != null && !videos.isEmpty() && TextUtils.isEmpty(videos.get(0).getUrl())) {
            uploadCover(videos.get(0));
        } else {
            if (courseId > 0) {
                submitUpdate();
            } else {
                submitNew();
            }
        }
    }

    @Override
    public void cancelUpload() {
        if (this.uploadTask != null) {
            this.uploadTask.cancel();
            this.uploadTask = null;
        }
        // The uploading indicator is hidden even when no upload task was pending.
        this.view.hideUploadingCover();
    }

    @Override
    public void destroy() {
        // After this, callbacks of any request that still arrives see view == null and return
        // without touching the UI.
        this.requestToken = null;
        if (this.createTask != null) {
            this.createTask.cancel();
            this.createTask = null;
        }

        if (this.updateTask != null) {
            this.updateTask.cancel();
            this.updateTask = null;
        }

        if (this.uploadTask != null) {
            this.uploadTask.cancel();
            this.uploadTask = null;
        }

        this.view = null;
    }

    /**
     * Validation order matters: in create mode a missing type is reported before empty content, so
     * only one tip is shown per attempt.
     */
    private boolean checkCanSubmit() {
        if (mode == 0) {
            if (type < 0) {
                view.showNoTypeTip();
                return false;
            }
        }

        if (isEmptyContent()) {
            view.showEmptyContentTip();
            return false;
        }
        return true;
    }

    /**
     * Replaces the lists with whatever the view returns, which may be null; buildRichText and
     * isEmptyContent therefore null-check images and videos.
     */
    private void loadSnapshot() {
        type = view.getType();
        content = view.getContent();
        images = view.getImages();
        cover = view.getCover();
        videos = view.getVideos();
    }

    private void submitNew() {
        // A previous create request is cancelled, so only the latest submit's callback can close
        // the screen.
        if (this.createTask != null) {
            this.createTask.cancel();
        }

        view.showLoading();
        // Built once and captured as final, so the posted event carries exactly the string that
        // was sent.
        final String richText = buildRichText();
        createTask = mediaService.requestHomeworkRemind(requestToken, bizId, type, richText, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object customData) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        if (response.code == 0) {
                            EventUtils.postEvent(new TimestampedValue(bizId, type, richText));
                            view.close();
                        } else {
                            response.handleError();
                        }
                    }
                }
                , null);
    }

    /**
     * Item order is fixed: text, then cover, then every image, then only the first video. For
     * example, text "hi", no cover, two images and one video produce a four-element JSON array.
     */
    private String buildRichText() {
        List models = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            TXRichTextLocalModel localModel = new TXRichTextLocalModel(content);
            models.add(localModel.getRichTextModel());
        }

        if (cover != null) {
            TXRichTextLocalModel localModel = new TXRichTextLocalModel(cover);
            models.add(localModel.getRichTextModel());
        }

        if (images != null && !images.isEmpty()) {
            for (TXMediaModel mediaModel : images) {
                TXRichTextLocalModel localModel = new TXRichTextLocalModel(mediaModel);
                models.add(localModel.getRichTextModel());
            }
        }

        if (videos != null && !videos.isEmpty()) {
            TXRichTextLocalModel localModel = new TXRichTextLocalModel(videos.get(0));
            models.add(localModel.getRichTextModel());
        }

        return JsonUtils.toJson(models);
    }

    /**
     * True only when there is no text, no cover, and the image and video lists are null or empty.
     */
    private boolean isEmptyContent() {
        return TextUtils.isEmpty(content) && cover == null &&
                (images == null || images.isEmpty()) &&
                (videos == null || videos.isEmpty());
    }

    /**
     * Checks text, images, videos and cover in turn, returning true on the first difference; if
     * none of them differs, the result depends only on whether the chosen type differs from the
     * initial position.
     */
    private boolean hasChanges() {
        // Text counts as changed if it went from empty to non-empty, or if non-empty original text
        // differs from the current text, which includes clearing it.
        if (TextUtils.isEmpty(oldContent) && !TextUtils.isEmpty(content)) {
            return true;
        }

        if (!TextUtils.isEmpty(oldContent) && !oldContent.equals(content)) {
            return true;
        }

        if (oldImages == null && images.size() != 0) {
            return true;
        }

        // List equality depends on TXMediaModel.equals, element by element and in order, so
        // reordering images also counts as a change.
        if (oldImages != null && !oldImages.equals(images)) {
            return true;
        }

        if (oldVideos == null && videos.size() != 0) {
            return true;
        }

        if (oldVideos != null && !oldVideos.equals(videos)) {
            return true;
        }

        // When the cover objects are not equal, only a URL difference counts. An original with a
        // URL against a null cover is a change, but two covers that both lack a URL are not.
        if (oldCover != null && !oldCover.equals(cover)) {
            String oldUrl = oldCover.getUrl();
            String url = null;
            if (cover != null) {
                url = cover.getUrl();
            }

            if (TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(url)) {
                return true;
            }

            if (!TextUtils.isEmpty(oldUrl) && !oldUrl.equals(url)) {
                return true;
            }

        }

        if (oldCover == null && cover != null) {
            return true;
        }

        // position is the type the screen was opened with. For example, opened with 2 and the user
        // picks 3, so the type alone counts as a change.
        return position != type;
    }

    private void parseRichText(String text) {
        // Resetting first keeps repeated parses from accumulating items from an earlier json.
        oldContent = null;
        oldCover = null;
        oldImages.clear();
        oldVideos.clear();

        JsonArray array = JsonUtils.parseArray(text);
        // An empty or unparsable array leaves oldContent null rather than an empty string.
        if (array != null && array.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // item types: 1 text, 2 image, 3 cover, 4 video
            for (JsonElement element : array) {
                TXRichTextLocalModel localModel = TXRichTextLocalModel.modelWithJson(element);
                if (localModel.type == 1) {
                    // Text items are joined with newlines, so text "a", an image and text "b" give
                    // oldContent "a\nb". A later cover item replaces an earlier one, and unknown
                    // types are skipped.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    sb.append(localModel.value);
                } else if (localModel.type == 3) {
                    oldCover = localModel.getMediaModel();
                } else if (localModel.type == 2) {
                    TXMediaModel media = localModel.getMediaModel();
                    oldImages.add(media);
                } else if (localModel.type == 4) {
                    TXMediaModel media = localModel.getMediaModel();
                    oldVideos.add(media);
                }
            }

            oldContent = sb.toString();
        }
    }

    private void submitUpdate() {
        // Cancels an update still in flight, so a repeated save never leaves two update callbacks
        // pending.
        if (this.updateTask != null) {
            this.updateTask.cancel();
        }

        view.showLoading();
        final String richText = buildRichText();
        updateTask = mediaService.requestHomeworkNotify(requestToken, courseId, type, richText, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object customData) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        if (response.code == 0) {
                            // Listeners receive courseId as commentId and the chosen type as
                            // score, along with the submitted rich text.
                            CommentEditedEvent event = new CommentEditedEvent();
                            event.commentId = courseId;
                            event.score = type;
                            event.content = richText;
                            EventUtils.postEvent(event);
                            view.close();
                        } else {
                            response.handleError();
                        }
                    }
                }
                , null);
    }

    /**
     * Uploads the given video with the upload kind 1. On success it writes the server's id, url
     * and coverUrl into that same model and then submits.
     */
    private void uploadCover(@NonNull final TXMediaModel media) {
        if (this.uploadTask != null) {
            this.uploadTask.cancel();
        }
        view.showUploadingCover();
        uploadTask = this.uploadService.uploadMedia(requestToken, 1, media, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long progress, long total, Object customData) {
                if (view == null || !view.isActive()) {
                    return;
                }

                // Converts bytes to a whole percentage, e.g. 512 of 2048 gives 25.
                int pro = (int) (progress * 100L / total);
                view.setUploadProgress(pro);
            }

            @Override
            public void onModelResult(RequestResult response, TXFileResultModel result, Object customData) {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideUploadingCover();
                if (response.code == 0 && result != null) {
                    // media is the object taken from videos, so the buildRichText called by the
                    // following submit sees the new URL. A failed upload keeps it URL-less, and
                    // the next save uploads it again.
                    media.setId(result.id);
                    media.setUrl(result.url);
                    media.setCoverUrl(result.coverUrl);

                    if (courseId > 0) {
                        submitUpdate();
                    } else {
                        submitNew();
                    }
                } else {
                    view.showUploadError();
                }
            }
        }, null);
    }
}
