/*
 * Uploads local files to Alibaba Cloud OSS and reports progress and a final TXFileResultModel
 * through callbacks. Every upload is a three-step chain: request an upload token, put the file to
 * OSS using the token's temporary credentials, then exchange the resulting object key, together
 * with the file's properties, for a storage id. Each step starts from the previous step's success
 * callback. A CancelableHolder is returned at once and is repointed at each new step's handle, so
 * cancelling it cancels the step started most recently. The image, file-path and media entry
 * points build a property model and start the chain. Videos run the chain twice: first the cover,
 * then the video with the cover's url attached.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baijiahulian.tianxiao.model.TXExchangeStorageIdResultModel;
import com.baijiahulian.tianxiao.model.TXFilePropertyModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXUploadTokenModel;
import com.baijiahulian.tianxiao.model.TXUrlModel;

import java.io.File;

import unnamed.RequestHandle;

public class MediaUploader extends ServiceDataRequester {

    /**
     * Sends the token, storage-id exchange and file-url requests; it is created once per uploader,
     * in the constructor.
     */
    public OssRequestApi ossHelper;

    public MediaUploader(CampusContext context) {
        super(context);
        new KeApi(context);
        ossHelper = new OssRequestApi(context);
    }


    /**
     * A RequestHandle whose target changes as an upload chain advances; cancel forwards to the
     * current target, and when no target has been set yet it returns true without cancelling
     * anything.
     */
    public static class CancelableHolder implements RequestHandle {
        public RequestHandle task;

        public void setTask(RequestHandle task) {
            this.task = task;
        }

        @Override
        public boolean cancel() {
            return task == null || task.cancel();
        }
    }

    /**
     * Any nonzero code from a step ends the chain with a null result passed to the caller's
     * callback. Until the token request's handle is stored, the holder has no target.
     */
    public final RequestHandle uploadWithProgress(final Object tag, final int storageId, @NonNull final File file, final int mediaType, final TXFilePropertyModel propertyModel, final ProgressCallback<TXFileResultModel> callback, Object extraData) {
        final CancelableHolder holder = new CancelableHolder();
        // the upload token is requested for the media type, the storage id exchange uses the business type
        holder.setTask(getUploadToken(tag, mediaType, new ProgressCallback<TXUploadTokenModel>() {

            @Override
            public void onProgress(long current, long total, Object extraData) {
                callback.onProgress(current, total, extraData);
            }

            @Override
            public void onModelResult(RequestResult rt, TXUploadTokenModel result, final Object extraData) {
                // Code 0 means success, and the token model is passed on even if it is null:
                // uploadToOss turns a null model into a failure with code 1012020002.
                if (rt.code == 0L) {
                    holder.setTask(uploadToOss(result, file, new ProgressListener() {
                        @Override
                        public void onProgress(long current, long total, Object extraData) {
                            if (callback != null) {
                                callback.onProgress(current, total, extraData);
                            }
                        }
                    }, new DataCallback() {
                        @Override
                        public void onDataBack(RequestResult rt, Object result) {
                            if (rt.code == 0L) {
                                // On success, uploadToOss hands back the object key (prefix path,
                                // then file name and extension) as a String, and this step
                                // exchanges that key.
                                final String oss_storageId = (String) result;
                                holder.setTask(getExchangeStorageId(tag, storageId, oss_storageId, propertyModel, new ModelCallback<TXExchangeStorageIdResultModel>() {

                                    @Override
                                    public void onModelResult(RequestResult rt, TXExchangeStorageIdResultModel result, Object extraData) {
                                        if (rt.code == 0L && result != null) {
                                            TXFileResultModel resultModel = new TXFileResultModel(result);
                                            // A non-empty cover url on the property model is
                                            // copied onto the result; uploadVideo fills it in, and
                                            // that is how it carries the cover's url through to
                                            // the final result.
                                            if (!TextUtils.isEmpty(propertyModel.coverUrl))
                                                resultModel.coverUrl = propertyModel.coverUrl;
                                            callback.onModelResult(rt, resultModel, extraData);
                                        } else {
                                            callback.onModelResult(rt, null, extraData);
                                        }
                                    }
                                }, extraData));
                            } else {
                                if (callback != null) {
                                    // After an OSS failure, the object key is passed as the extra
                                    // data instead of the caller's extraData; when the failure is
                                    // a missing file or a null model, null is passed.
                                    callback.onModelResult(rt, null, result);
                                }
                            }
                        }
                    }));
                } else {
                    if (callback != null) {
                        callback.onModelResult(rt, null, extraData);
                    }
                }
            }
        }, extraData));
        return holder;
    }

    /**
     * This wrapper, like the two below it, forwards to ossHelper and hands the ApiResult to
     * requestModel, along with the model class, the callback and the extra data.
     */
    public RequestHandle getExchangeStorageId(Object tag, int business_type, String oss_store_id, TXFilePropertyModel propertyModel, final ModelCallback<TXExchangeStorageIdResultModel> callback, final Object extraData) {
        return ossHelper.exchangeStorageId(tag, business_type, oss_store_id, propertyModel, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo info) {
                requestModel(rt, TXExchangeStorageIdResultModel.class, callback, extraData);
            }
        });
    }

    public RequestHandle getUploadToken(Object tag, int business_type, final ModelCallback<TXUploadTokenModel> callback, final Object data) {
        return ossHelper.getUploadToken(tag, business_type, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo info) {
                requestModel(rt, TXUploadTokenModel.class, callback, data);
            }
        });
    }

    public RequestHandle getUploadUrl(Object tag, String storageId, final ModelCallback<TXUrlModel> callback, final Object data) {
        return ossHelper.getFileUrl(tag, storageId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rt, ResponseInfo info) {
                requestModel(rt, TXUrlModel.class, callback, data);
            }
        });
    }

    /**
     * Sends the file with media type 3 and only its size as properties. A missing or empty file is
     * reported synchronously with code 1012020023 and null is returned, so the caller gets no
     * handle to cancel.
     */
    public RequestHandle uploadFilePath(Object tag, int business_type, @NonNull String filePath, ProgressCallback<TXFileResultModel> callback, Object extraData) {
        File file = new File(filePath);
        if (FileUtils2.isFileExists(file) && file.length() > 0) {
            TXFilePropertyModel propertyModel = new TXFilePropertyModel();
            propertyModel.size = file.length();
            return uploadWithProgress(tag, business_type, file, 3, propertyModel, callback, extraData);
        } else {
            callback.onModelResult(RequestResult.of(1012020023L), null, extraData);
            return null;
        }
    }

    public RequestHandle uploadMedia(Object tag, int business_type, @NonNull TXMediaModel MediaModel, ProgressCallback<TXFileResultModel> callback, Object extraData) {
        // Type 2 goes to uploadVideo. Type 0 is sent with media type 2 plus width and height, and
        // type 1 with media type 3 plus duration. Any other type keeps media type -1 and sends
        // only the size.
        if (MediaModel.getType() == 2) {
            return uploadVideo(tag, business_type, MediaModel, callback, extraData);
        } else {
            final File file = new File(MediaModel.getFilePath());
            if (FileUtils2.isFileExists(file) && file.length() > 0) {
                TXFilePropertyModel propertyModel = new TXFilePropertyModel();
                propertyModel.size = file.length();
                // The measured length is also written back into the caller's model.
                MediaModel.setFileSize(file.length());
                int mediaType = -1;
                if (MediaModel.getType() == 0) {
                    mediaType = 2;
                    propertyModel.width = MediaModel.getWidth();
                    propertyModel.height = MediaModel.getHeight();
                } else if (MediaModel.getType() == 1) {
                    mediaType = 3;
                    propertyModel.duration = MediaModel.getDuration();
                }
                return uploadWithProgress(tag, business_type, file, mediaType, propertyModel, (ProgressCallback<TXFileResultModel>) callback, extraData);
            } else {
                callback.onModelResult(RequestResult.of(1012020023L), null, extraData);
                return null;
            }
        }
    }

    /**
     * Puts one file to OSS. Completion goes to dataCallback through MainThreadExecutor: code 0 and
     * the object key on success, or code 1012020002 and the key on failure. A missing file or a
     * null model is reported synchronously and no handle is returned. The file is checked first,
     * so a missing file together with a null model gives 1012020023.
     */
    public RequestHandle uploadToOss(final TXUploadTokenModel model, final File file, final ProgressListener listener, final DataCallback dataCallback) {
        if (file == null || !file.exists()) {
            if (dataCallback != null) {
                dataCallback.onDataBack(RequestResult.of(1012020023L), null);
            }
            return null;
        }
        if (model == null) {
            if (dataCallback != null) {
                dataCallback.onDataBack(RequestResult.of(1012020002L), null);
            }
            return null;
        }
        final OSS oss;
        final long startTime = System.currentTimeMillis();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(model.accessKeyId, model.accessKeySecret, model.secretToken);
        // A new OSSClient is built for every upload, bound to the endpoint the token names.
        oss = new OSSClient(AppContextHolder.getInstance().getContext(), model.endpoint, credentialProvider);
        String storageId = model.fileName;
        String extName = FileUtils2.getFileExtension(file.getName());
        // Key example: with prePath "a/", fileName "x" and an extension of mp4, the key is
        // "a/x.mp4"; with no extension it is "a/x".
        if (!TextUtils.isEmpty(extName)) {
            storageId += "." + extName;
        }
        final String tempId = model.prePath + storageId;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(model.bucket, tempId, file.getAbsolutePath());
        // 进度
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, final long currentSize, final long totalSize) {
                // Each progress report is posted through MainThreadExecutor instead of being
                // handed to the listener directly.
                MainThreadExecutor.execute(new MainThreadExecutor.Task() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(totalSize, currentSize, null);
                        }
                    }

                    @Override
                    public void onDone() {

                    }
                });
            }
        });
        // asyncPutObject returns a task right away, and the outcome arrives later in onSuccess or
        // onFailure.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.logDebug("PutObject UploadSuccess");
                LogUtils.logDebug("ETag " + result.getETag());
                LogUtils.logDebug("RequestId " + result.getRequestId());
                LogUtils.logDebug("upload cost: " + (System.currentTimeMillis() - startTime) / 1000f);
                LogUtils.logDebug("Bucket: " + model.bucket + "\nObject: " + request.getObjectKey() + "\nETag: " + result.getETag() + "\nRequestId: " + result.getRequestId()
                        + "\nCallback: " + result.getServerCallbackReturnBody());
                MainThreadExecutor.execute(new MainThreadExecutor.Task() {

                    @Override
                    public void run() {
                        if (dataCallback != null) {
                            dataCallback.onDataBack(RequestResult.of(0L), tempId);
                        }
                    }

                    @Override
                    public void onDone() {

                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // When both exceptions are present, the service exception's text replaces the
                // client exception's in the logged message.
                String errInfo = "";
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    errInfo = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.logInfo("ErrorCode " + serviceException.getErrorCode());
                    LogUtils.logInfo("RequestId " + serviceException.getRequestId());
                    LogUtils.logInfo("HostId " + serviceException.getHostId());
                    LogUtils.logInfo("RawMessage " + serviceException.getRawMessage());
                    errInfo = serviceException.toString();
                }
                LogUtils.logInfo("ErrorCode " + errInfo);
                MainThreadExecutor.execute(new MainThreadExecutor.Task() {

                    @Override
                    public void run() {
                        if (dataCallback != null) {
                            dataCallback.onDataBack(RequestResult.of(1012020002L), tempId);
                        }
                    }

                    @Override
                    public void onDone() {

                    }
                });
            }
        });
        // cancel forwards to the OSS task and returns true whatever that call does.
        return new RequestHandle() {
            @Override
            public boolean cancel() {
                task.cancel();
                return true;
            }
        };
    }

    /**
     * Width and height are sent only when both are positive; otherwise only the size goes with
     * media type 2. A missing or empty file fails synchronously with code 1012020023, and null is
     * returned.
     */
    public RequestHandle uploadImage(Object tag, int business_type, @NonNull String filePath, int width, int height, ProgressCallback<TXFileResultModel> callback, Object extraData) {
        File file = new File(filePath);
        if (FileUtils2.isFileExists(file) && file.length() > 0) {
            TXFilePropertyModel propertyModel = new TXFilePropertyModel();
            propertyModel.size = file.length();
            if (width > 0 && height > 0) {
                propertyModel.width = width;
                propertyModel.height = height;
            }
            return uploadWithProgress(tag, business_type, file, 2, propertyModel, callback, extraData);
        } else {
            callback.onModelResult(RequestResult.of(1012020023L), null, extraData);
            return null;
        }
    }

    /**
     * The cover goes up first, with business type 1 and media type 2. Then, from the cover's
     * success callback, the video goes up with the caller's business type, media type 4, and the
     * cover url attached. The cover must exist and the video must exist and be non-empty;
     * otherwise the upload fails synchronously and returns null.
     */
    public final RequestHandle uploadVideo(Object tag, int business_type, @NonNull TXMediaModel MediaModel, final ProgressCallback<TXFileResultModel> callback, final Object extraData) {
        final CancelableHolder holder = new CancelableHolder();
        final File videoFile = new File(MediaModel.getFilePath());
        final File videoCoverFile = new File(MediaModel.getCoverPath());
        if (FileUtils2.isFileExists(videoCoverFile) && FileUtils2.isFileExists(videoFile) && videoFile.length() > 0) {
            // Progress is measured against the combined size. For example, a 100-byte cover and a
            // 900-byte video give a total of 1000, and a video report of 450 is sent on as 550.
            final long totalSize = videoFile.length() + videoCoverFile.length();
            //上传封面
            final TXFilePropertyModel coverPropertyModel = new TXFilePropertyModel();
            coverPropertyModel.width = MediaModel.getWidth();
            coverPropertyModel.height = MediaModel.getHeight();
            coverPropertyModel.size = videoCoverFile.length();
            final RequestHandle coverTask = uploadWithProgress(tag, 1, videoCoverFile, 2, coverPropertyModel, new ProgressCallback<TXFileResultModel>() {
                @Override
                public void onProgress(long total, long current, Object extraData) {
                    if (callback != null) {
                        callback.onProgress(totalSize, current, extraData);
                    }
                }

                @Override
                public void onModelResult(RequestResult rt, TXFileResultModel result, Object extraData) {
                    if (rt.code == 0L) {
                        TXFilePropertyModel propertyModel = new TXFilePropertyModel();
                        propertyModel.width = MediaModel.getWidth();
                        propertyModel.height = MediaModel.getHeight();
                        propertyModel.duration = MediaModel.getDuration();
                        propertyModel.size = videoFile.length();
                        MediaModel.setFileSize(videoFile.length());
                        // The cover's url becomes the video's coverUrl, which uploadWithProgress
                        // copies onto the final result.
                        propertyModel.coverUrl = result.url;
                        //上传视频
                        RequestHandle videoTask = uploadWithProgress(tag, business_type, videoFile, 4, propertyModel, new ProgressCallback<TXFileResultModel>() {

                            @Override
                            public void onProgress(long total, long current, Object extraData) {
                                callback.onProgress(totalSize, coverPropertyModel.size + current, extraData);
                            }

                            @Override
                            public void onModelResult(RequestResult rt, TXFileResultModel result, Object data) {
                                callback.onModelResult(rt, result, data);
                            }
                        }, extraData);
                        // Repointing the holder lets cancel reach the video upload once it has
                        // started.
                        holder.setTask(videoTask);
                    } else {
                        // A failed cover ends the upload, and the video is never sent.
                        callback.onModelResult(rt, null, extraData);
                    }
                }
            }, extraData);
            holder.setTask(coverTask);
        } else {
            callback.onModelResult(RequestResult.of(1012020023L), null, extraData);
            return null;
        }
        return holder;
    }

}
