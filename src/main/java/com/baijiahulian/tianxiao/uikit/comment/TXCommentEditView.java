/*
 * A composite Android view for editing a comment made of text, at most one voice clip, and grids
 * of images and videos. It inflates its layout into itself, keeps images and videos in two
 * MediaGridAdapter instances and the voice clip in the audio field, and calls the content-changed
 * listener's onFinish after each kind of edit. Added images are compressed and uploaded through an
 * RxJava chain, and audio files are uploaded directly; request handles go into uploadCalls so that
 * cancelUploads, run on detach, can cancel them. State enters and leaves as a
 * TXCommentContentModel (setData, getEditContent) or as a SaveState parcel when the view is
 * recreated. Uploads and video playback both read txContent, which only setTxContent assigns.
 */
package com.baijiahulian.tianxiao.uikit.comment;

import unnamed.RequestHandle;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;
import com.baijiahulian.tianxiao.views.text.TXEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

import unnamed.RequestResult;
import unnamed.CampusContext;
import unnamed.Finishable;
import unnamed.ImageCompressor;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MediaGridAdapter;
import unnamed.MediaPreviewer;
import unnamed.ServiceDataRequester;
import unnamed.CampusServiceFactory;
import unnamed.ToastUtil;

public class TXCommentEditView extends LinearLayout implements MediaGridAdapter.MediaItemListener {
    public Context context;
    public String contentHint;
    /**
     * Defaults to 999 and can be overridden by an XML attribute in the constructor; initViews
     * hands it to the edit text as its length limit.
     */
    public int maxContentLength = 999;
    /**
     * Used only by isImageFull; addImages accepts any number of items, so callers check the limit
     * before adding.
     */
    public int maxImageCount = 6;
    public int maxVideoCount = 1;
    public CampusContext txContent;
    /**
     * Handles of network uploads for images and audio, cancelled by cancelUploads. cancelUploads
     * then sets this to null, and the add sites skip null, so uploads started after that are not
     * recorded.
     */
    public ConcurrentLinkedQueue<RequestHandle> uploadCalls = new ConcurrentLinkedQueue<>();
    /**
     * Holds only the most recent compressAndUpload chain; each call overwrites it.
     */
    public Subscription uploadSubscription;
    /**
     * Its onFinish runs after every change to text, audio, images or videos, including
     * programmatic ones from restoreState.
     */
    public Finishable contentChangedListener;
    /**
     * Receives image taps forwarded by onPictureClick; when null, taps do nothing.
     */
    public MediaPreviewer pictureClickListener;

    public TXEditText contentEdit;
    public LinearLayout container;
    public ImageView voiceDeleteView;
    public TXAudioView voiceView;
    public TXGridView imageGrid;
    public TXGridView videoGrid;
    public MediaGridAdapter imageAdapter;
    public MediaGridAdapter videoAdapter;
    /**
     * The single voice clip, tagged type 1. Null means no voice. It is set by setAudio,
     * setAudioFile and restoreState, and cleared by clearAudio.
     */
    public TXMediaModel audio;
    public View voiceLayout;

    /**
     * Used when the view is inflated from XML; passes default style 0.
     */
    public TXCommentEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXCommentEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes fall back to 999, 6 and 1, and the hint falls back to null. This must
        // run before initViews, which applies contentHint and maxContentLength to the edit text.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TXCommentEditView, defStyleAttr, 0);
        if (a != null) {
            contentHint = a.getString(R.styleable.TXCommentEditView_contentHints);
            maxContentLength = a.getInt(R.styleable.TXCommentEditView_maxContentLength, 999);
            maxImageCount = a.getInt(R.styleable.TXCommentEditView_maxImagesCount, 6);
            maxVideoCount = a.getInt(R.styleable.TXCommentEditView_maxVideoCount, 1);
        }
        a.recycle();
        // Stored before initViews because the inflation there uses it.
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Passing this as the root attaches the layout's children to this view, so container
        // refers to this LinearLayout itself.
        container = (LinearLayout) LinearLayout.inflate(context, R.layout.tx_layout_comment_edit_view, this);
        contentEdit = (TXEditText) container.findViewById(R.id.tx_comment_view_et_content);
        voiceView = (TXAudioView) container.findViewById(R.id.av_voice);
        imageGrid = (TXGridView) container.findViewById(R.id.gv_images);
        videoGrid = (TXGridView) container.findViewById(R.id.gv_videos);
        voiceLayout = container.findViewById(R.id.ll_voice);
        voiceDeleteView = (ImageView) container.findViewById(R.id.iv_voice_delete);

        // Only afterTextChanged acts. It fires on each keystroke and also on setText in
        // restoreState.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contentChangedListener != null) {
                    contentChangedListener.onFinish();
                }
            }
        });
        // Sends the current clip through onDeleteClick so voice removal gets the same confirmation
        // dialog. Audio is type 1, so confirming it clears the clip; when audio is null nothing
        // happens.
        voiceDeleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(audio);
            }
        });

        // Both grids report to this view as MediaItemListener. onDeleteClick tells their items
        // apart by the model's type code, not by which grid sent the event.
        imageAdapter = new MediaGridAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        videoAdapter = new MediaGridAdapter(this);
        videoGrid.setAdapter(videoAdapter);

        contentEdit.setHint(contentHint);
        contentEdit.setLimitLength(maxContentLength);
    }

    public void setTxContent(CampusContext txContent) {
        this.txContent = txContent;
    }

    public void setContentChangedListener(Finishable listener) {
        this.contentChangedListener = listener;
    }

    public void setPictureClickListener(MediaPreviewer pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        contentEdit.setHint(contentHint);
    }

    /**
     * Parses the JSON into a TXCommentContentModel and converts each rich-text entry to a
     * TXMediaModel. A null text or voice becomes null, and restoreState then replaces the media.
     * Because restoreState ignores empty text, JSON without text leaves the current text in place.
     */
    public void setData(String json) {
        TXCommentContentModel contentModel = TXCommentContentModel.parseJson(json);
        List<TXMediaModel> images = new ArrayList<>();
        List<TXMediaModel> videos = new ArrayList<>();
        for (TXRichTextLocalModel model : contentModel.images) {
            images.add(model.getMediaModel());
        }
        for (TXRichTextLocalModel model : contentModel.videos) {
            videos.add(model.getMediaModel());
        }
        TXRichTextModel text = contentModel.text;
        String content = text == null ? null : text.value;
        TXRichTextLocalModel voice = contentModel.voice;
        restoreState(content, voice != null ? voice.getMediaModel() : null, images, videos);
    }

    /**
     * Replaces the clip with model. A null model only clears the field and returns early, before
     * the listener is notified.
     */
    public void setAudio(TXMediaModel model) {
        this.audio = model;
        if (audio == null) return;
        audio.setType(1);
        voiceLayout.setVisibility(View.VISIBLE);
        voiceView.loadAudio(audio.getUrl(), audio.getFilePath(), audio.getLength());
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
        // Uploads only a local clip that has no URL yet. A model that already has a URL is just
        // displayed.
        if (TextUtils.isEmpty(audio.getUrl()) && !TextUtils.isEmpty(audio.getFilePath())) {
            uploadAudio(audio.getFilePath());
        }
    }

    /**
     * Reuses the existing audio model when there is one, so only path, length, duration and type
     * are overwritten here.
     */
    public void setAudioFile(String filePath, int length) {
        if (audio == null) {
            audio = new TXMediaModel();
        }
        audio.setFilePath(filePath);
        audio.setLength(length);
        // Duration is stored as length times 1000; for example, a length of 12 gives 12000.
        audio.setDuration(length * 1000);
        audio.setType(1);
        voiceLayout.setVisibility(View.VISIBLE);
        // The URL is passed as null because the file is not uploaded yet; playback uses the local
        // path until then.
        voiceView.loadAudio(null, audio.getFilePath(), audio.getLength());
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
        // Always starts an upload, whatever the clip held before. The loading dialog shown by
        // uploadAudio stays up until the server answers.
        uploadAudio(filePath);
    }

    /**
     * Appends to the grid, unlike restoreState, which replaces its contents. Only the newly added
     * list goes to compressAndUpload, and that chain skips entries that already have a URL.
     */
    public void addImages(List<TXMediaModel> images) {
        if (images == null || images.size() == 0) return;
        for (TXMediaModel imageModel : images) {
            imageModel.setType(0);
        }
        imageAdapter.addItems(images);
        if (!imageGrid.isShown()) {
            imageGrid.setVisibility(View.VISIBLE);
        }
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
        compressAndUpload(images);
    }

    /**
     * Videos are tagged type 2 and listed but not uploaded here.
     */
    public void addVideos(List<TXMediaModel> videos) {
        if (videos == null || videos.size() == 0) return;
        for (TXMediaModel videoModel : videos) {
            videoModel.setType(2);
        }
        videoAdapter.addItems(videos);
        if (!videoGrid.isShown()) {
            videoGrid.setVisibility(View.VISIBLE);
        }
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
    }

    /**
     * Replaces the whole editor state and starts no uploads, so local-only media stay unuploaded
     * and are reported by hasUnuploadedMedia.
     */
    public void restoreState(String content, TXMediaModel audio, List<TXMediaModel> images, List<TXMediaModel> videos) {
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Places the cursor after the restored text.
            contentEdit.setSelection(contentEdit.getText().length());
        }
        this.audio = audio;
        // A clip with neither a local path nor a URL is treated as absent and the voice row is
        // hidden.
        if (this.audio == null || (TextUtils.isEmpty(this.audio.getFilePath()) && TextUtils.isEmpty(this.audio.getUrl()))) {
            this.audio = null;
            voiceLayout.setVisibility(View.GONE);
        } else {
            // Marks the clip type 1 so onDeleteClick routes it to clearAudio.
            audio.setType(1);
            voiceLayout.setVisibility(View.VISIBLE);
            voiceView.loadAudio(audio.getUrl(), audio.getFilePath(), audio.getLength());
        }
        // A null or empty list only hides its grid; setItems is called only when items are
        // present.
        if (images != null && images.size() > 0) {
            imageGrid.setVisibility(VISIBLE);
            for (TXMediaModel imageModel : images) {
                imageModel.setType(0);
            }
            imageAdapter.setItems(images);
        } else {
            imageGrid.setVisibility(GONE);
        }
        if (videos != null && videos.size() > 0) {
            videoGrid.setVisibility(VISIBLE);
            for (TXMediaModel videoModel : videos) {
                videoModel.setType(2);
            }
            videoAdapter.setItems(videos);
        } else {
            videoGrid.setVisibility(GONE);
        }
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
    }

    public String getCommentContentText() {
        return contentEdit.getText().toString();
    }

    public List<TXMediaModel> getCommentVideos() {
        return videoAdapter.getItems();
    }

    public List<TXMediaModel> getCommentImages() {
        return imageAdapter.getItems();
    }

    public TXMediaModel getAudio() {
        return audio;
    }

    /**
     * Builds a new model from the current widgets. Text is included only when non-empty; images
     * and videos are wrapped one by one in adapter order.
     */
    public TXCommentContentModel getEditContent() {
        TXCommentContentModel contentModel = new TXCommentContentModel();
        String contentText = getCommentContentText();
        if (!TextUtils.isEmpty(contentText)) {
            contentModel.text = new TXRichTextLocalModel(contentText);
        }
        if (audio != null) {
            contentModel.voice = new TXRichTextLocalModel(audio);
        }
        List<TXMediaModel> imageList = getCommentImages();
        if (!imageList.isEmpty()) {
            for (TXMediaModel model : imageList) {
                contentModel.images.add(new TXRichTextLocalModel(model));
            }
        }
        List<TXMediaModel> videoList = getCommentVideos();
        if (!videoList.isEmpty()) {
            for (TXMediaModel model : videoList) {
                contentModel.videos.add(new TXRichTextLocalModel(model));
            }
        }
        return contentModel;
    }

    public int getMaxContentLength() {
        return maxContentLength;
    }

    public int getMaxImageNumber() {
        return maxImageCount;
    }

    public int getMaxVideoNumber() {
        return maxVideoCount;
    }

    /**
     * Parcel format for the view's state across recreation. writeToParcel and the Parcel
     * constructor must use the same field order: text, image list, audio, video list.
     */
    public static class SaveState extends BaseSavedState {
        public static final Parcelable.Creator<SaveState> CREATOR = new Parcelable.Creator<SaveState>() {
            public SaveState createFromParcel(Parcel in) {
                return new SaveState(in);
            }

            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        public String commentText;
        public List<TXMediaModel> images;
        public TXMediaModel audio;
        public List<TXMediaModel> videos;

        public SaveState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(commentText);
            out.writeList(images);
            out.writeParcelable(audio, flags);
            out.writeList(videos);
        }

        public SaveState(Parcel in) {
            super(in);
            commentText = in.readString();
            // The TXMediaModel class loader is needed to unmarshal the parcelled list elements and
            // the audio model.
            images = in.readArrayList(TXMediaModel.class.getClassLoader());
            audio = in.readParcelable(TXMediaModel.class.getClassLoader());
            videos = in.readArrayList(TXMediaModel.class.getClassLoader());
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a SaveState goes to the superclass unchanged. Otherwise the wrapped
        // superclass state is restored first, then this view's fields.
        if (!(state instanceof SaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SaveState ss = (SaveState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only restores content; uploads that were running before recreation are not restarted.
        restoreState(ss.commentText, ss.audio, ss.images, ss.videos);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SaveState ss = new SaveState(superState);
        ss.commentText = contentEdit.getText().toString();
        ss.images = imageAdapter.getItems();
        ss.audio = audio;
        ss.videos = videoAdapter.getItems();
        return ss;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        voiceView.stopAudio();
        cancelUploads();
    }

    public void stopPlayback() {
        voiceView.pauseAudio();
    }

    /**
     * Content counts as empty only when there is no audio, no text and no image or video.
     * TextUtils.isEmpty checks only the length, so text made of spaces counts as content.
     */
    public boolean isContentEmpty() {
        if (audio != null) return false;
        if (!TextUtils.isEmpty(getCommentContentText())) return false;
        if (!getCommentImages().isEmpty()) return false;
        if (!getCommentVideos().isEmpty()) return false;

        return true;
    }

    /**
     * Playback is stopped before the model is dropped. This also runs when an audio upload fails.
     */
    public final void clearAudio() {
        voiceView.stopAudio();
        audio = null;
        voiceLayout.setVisibility(View.GONE);
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
    }

    /**
     * A null video is ignored. The grid is hidden once its last item is removed, and then the
     * listener is notified.
     */
    public final void removeVideo(TXMediaModel video) {
        if (video == null) return;
        videoAdapter.removeItem(video);
        if (videoAdapter.getCount() <= 0) {
            videoGrid.setVisibility(GONE);
        }
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
    }

    /**
     * Same as removeVideo, for the image grid.
     */
    public final void removeImage(TXMediaModel image) {
        if (image == null) return;
        imageAdapter.removeItem(image);
        if (imageAdapter.getCount() <= 0) {
            imageGrid.setVisibility(GONE);
        }
        if (contentChangedListener != null) {
            contentChangedListener.onFinish();
        }
    }

    /**
     * The collect step keeps only images that have a local path and no URL, then flattens them
     * back into single items. For example, three images with one already uploaded leads to two
     * compressions and two uploads. flatMap lets the images proceed concurrently, so results
     * arrive in completion order.
     */
    public final void compressAndUpload(List<TXMediaModel> images) {
        this.uploadSubscription = rx.Observable
                .from(images)
                .collect(new Func0<List<TXMediaModel>>() {
                    @Override
                    public List<TXMediaModel> call() {
                        return new ArrayList<>();
                    }
                }, new Action2<List<TXMediaModel>, TXMediaModel>() {
                    @Override
                    public void call(List<TXMediaModel> txMediaModels, TXMediaModel txMediaModel) {
                        // An image with a URL is already on the server, and one without a local
                        // path has nothing to send.
                        if (TextUtils.isEmpty(txMediaModel.getUrl()) && !TextUtils.isEmpty(txMediaModel.getFilePath())) {
                            txMediaModels.add(txMediaModel);
                        }
                    }
                })
                .flatMap(new Func1<List<TXMediaModel>, rx.Observable<TXMediaModel>>() {
                    @Override
                    public rx.Observable<TXMediaModel> call(List<TXMediaModel> txMediaModels) {
                        return rx.Observable.from(txMediaModels);
                    }
                })
                .flatMap(new Func1<TXMediaModel, rx.Observable<TXMediaModel>>() {
                    @Override
                    public rx.Observable<TXMediaModel> call(final TXMediaModel model) {
                        LogUtils.logDebug("TXCommentView", "compress " + model.toString());
                        return compressImage(model);
                    }
                }).flatMap(new Func1<TXMediaModel, rx.Observable<TXMediaModel>>() {
                    @Override
                    public rx.Observable<TXMediaModel> call(TXMediaModel model) {
                        LogUtils.logDebug("TXCommentView", "upload " + model.toString());
                        return uploadMedia(model);
                    }
                })
                .subscribe(new Action1<TXMediaModel>() {
                               @Override
                               public void call(TXMediaModel model) {
                                   LogUtils.logDebug("TXCommentView", "upload finished");
                                   // 2: uploaded successfully
                                   if (model.getUploadStatus() == 2) {
                                       imageAdapter.notifyDataSetChanged();
                                   } else {
                                       imageAdapter.removeItem(model);
                                   }

                               }

                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Both inner observables turn their own errors into items with
                                // onErrorReturn, so this handler only logs.
                                LogUtils.logDebug("TXCommentView", "save finish error : upload fail");
                            }
                        });
    }

    /**
     * Wraps ImageCompressor in an observable that emits the same model once. Its file path is
     * replaced with the compressed file's path, and the model id is passed as the key.
     */
    public final rx.Observable<TXMediaModel> compressImage(final TXMediaModel imageModel) {
        return rx.Observable
                .unsafeCreate(new rx.Observable.OnSubscribe<TXMediaModel>() {
                    @Override
                    public void call(final Subscriber<? super TXMediaModel> subscriber) {
                        TXImageModel saveModel = new TXImageModel();
                        saveModel.setFilePath(imageModel.getFilePath());
                        saveModel.setKey(String.valueOf(imageModel.getId()));

                        ImageCompressor
                                .compress(context, saveModel)
                                .subscribe(new Action1<TXImageModel>() {
                                               @Override
                                               public void call(TXImageModel saveModel) {
                                                   imageModel.setFilePath(saveModel.getFilePath());
                                                   subscriber.onNext(imageModel);
                                                   subscriber.onCompleted();
                                               }
                                           }
                                        , new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // An error from the compressor is only logged here;
                                                // onErrorReturn below handles only errors raised by
                                                // this wrapper.
                                                LogUtils.logDebug("TXCommentView", "compressImage onError");
                                            }
                                        });
                    }
                })
                .onErrorReturn(new Func1<Throwable, TXMediaModel>() {
                    @Override
                    public TXMediaModel call(Throwable throwable) {
                        if (throwable != null) {
                            LogUtils.logDebug("TXCommentView", "onErrorReturn " + throwable.getMessage());
                        }
                        // On error, the user sees a toast and the uncompressed model is returned,
                        // so the upload step still receives it.
                        ToastUtil.showShortResId(R.string.tx_compress_error);
                        return imageModel;
                    }
                });
    }

    /**
     * Uploads one image through the uploader for txContent and emits the model once with its
     * upload status set.
     */
    public final rx.Observable<TXMediaModel> uploadMedia(final TXMediaModel imageModel) {
        return rx.Observable
                .unsafeCreate(new rx.Observable.OnSubscribe<TXMediaModel>() {
                    @Override
                    public void call(final Subscriber<? super TXMediaModel> subscriber) {
                        RequestHandle call = CampusServiceFactory.forContext(txContent)
                                .getUploader()
                                .uploadMedia(context, 2,
                                        imageModel, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                                            @Override
                                            public void onProgress(long progress, long max, Object tag) {
                                                //do nothing
                                            }

                                            @Override
                                            public void onModelResult(RequestResult response, TXFileResultModel result, Object tag) {
                                                // Success requires response code 0 and a non-null
                                                // result. The server's id and URL are copied onto
                                                // the model, which hasUnuploadedMedia and the
                                                // subscriber rely on.
                                                if (0l == response.code && result != null) {
                                                    imageModel.setId(result.id);
                                                    imageModel.setUrl(result.url);
                                                    imageModel.setUploadStatus(2);
                                                    subscriber.onNext(imageModel);
                                                    subscriber.onCompleted();
                                                } else {
                                                    // A failure still emits the model, with status 3, so
                                                    // the subscriber in compressAndUpload removes it
                                                    // from the grid.
                                                    imageModel.setUploadStatus(3);
                                                    subscriber.onNext(imageModel);
                                                    subscriber.onCompleted();
                                                    response.showError(getContext().getString(R.string.tx_upload_error));
                                                }
                                            }
                                        }, null);
                        // The handle is kept so cancelUploads can stop the request.
                        if (call != null && uploadCalls != null) {
                            uploadCalls.add(call);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, TXMediaModel>() {
                    @Override
                    public TXMediaModel call(Throwable throwable) {
                        if (throwable != null) {
                            LogUtils.logDebug("TXCommentView", "onErrorReturn " + throwable.getMessage());
                        }
                        ToastUtil.showShortResId(R.string.tx_upload_error);
                        return imageModel;
                    }
                });
    }

    /**
     * Shows a loading dialog while the file uploads; the result callback dismisses it whether the
     * upload succeeds or fails.
     */
    public final void uploadAudio(String audioPath) {
        LoadingDialogs.show(context);
        RequestHandle call = CampusServiceFactory.forContext(txContent)
                .getUploader()
                .uploadFilePath(context, 2, audioPath, new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
                    @Override
                    public void onProgress(long progress, long max, Object tag) {

                    }

                    @Override
                    public void onModelResult(RequestResult response, TXFileResultModel result, Object tag) {
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            // Writes the URL and id onto whatever audio holds when the callback
                            // runs.
                            audio.setUrl(result.url);
                            audio.setId(result.id);
                        } else {
                            response.showError(getContext().getString(R.string.tx_upload_error));
                            // On failure, the clip is removed so the comment does not carry audio
                            // that never reached the server.
                            clearAudio();
                        }
                    }
                }, null);
        if (call != null && uploadCalls != null) {
            uploadCalls.add(call);
        }
    }

    /**
     * Unsubscribes the latest image chain and cancels each queued request, then nulls the queue. A
     * second call does nothing to uploads started after the first.
     */
    public void cancelUploads() {
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        if (uploadCalls != null) {
            for (RequestHandle call : uploadCalls) {
                call.cancel();
            }
            uploadCalls.clear();
            uploadCalls = null;
        }
    }

    @Override
    public void playMedia(TXMediaModel mediaModel) {
        if (mediaModel == null) return;
        if (!TextUtils.isEmpty(mediaModel.getUrl())) {
            TXVideoPlayerActivity.startVideoPlayer(txContent, mediaModel.getUrl(),
                    mediaModel.getCoverUrl(), mediaModel.getFileSize());
        } else {
            TXVideoPlayerActivity.startLocalVideoPlayer(txContent, mediaModel.getFilePath(),
                    mediaModel.getCoverPath(), mediaModel.getFileSize());
        }
    }

    @Override
    public void onPictureClick(List<View> viewList, List<TXMediaModel> modelList, int pos) {
        if (pictureClickListener != null) {
            pictureClickListener.showPreview(viewList, modelList, pos);
        }
    }

    @Override
    public void onDeleteClick(final TXMediaModel mediaModel) {
        if (mediaModel == null) return;
        ConfirmDialog.show(context, null, context.getString(R.string.tx_view_comment_confirm_delete),
                context.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, context.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // media types: 0 image, 1 audio, 2 video
                        if (mediaModel.getType() == 2) {
                            removeVideo(mediaModel);
                        } else if (mediaModel.getType() == 0) {
                            removeImage(mediaModel);
                        } else if (mediaModel.getType() == 1) {
                            clearAudio();
                        }
                    }
                });
    }

    public boolean isImageFull() {
        // For example, with the default limit of 6, six images makes this true.
        return imageAdapter.getCount() >= maxImageCount;
    }

    public boolean isVideoFull() {
        return videoAdapter.getCount() >= maxVideoCount;
    }

    /**
     * An item counts as pending when it has a local path and an id of 0 or less, since ids come
     * only from a successful upload result. Only audio and images are checked, not videos.
     */
    public boolean hasUnuploadedMedia() {
        if (audio != null && !TextUtils.isEmpty(audio.getFilePath()) && audio.getId() <= 0) {
            return true;
        }
        if (imageAdapter.getCount() > 0) {
            for (TXMediaModel model : imageAdapter.getItems()) {
                if (!TextUtils.isEmpty(model.getFilePath()) && model.getId() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
