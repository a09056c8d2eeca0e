/*
 * Adapts IM server calls to typed model callbacks. Each request method hands a listener to
 * MessageApi, and the inherited requestModel or requestData turns the raw ApiResult into the
 * requested model type and passes it to the caller's callback. Uploads go through a MediaUploader
 * fetched on first use, and their results are repackaged into an upload result holding the URL and
 * the storage id. The message-switch status is shared through the campus cache: updateMsgSwitch
 * writes it there after a successful update, and queryAssign reads it.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMAssignModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMGetTokenResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMSendMessageResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffConsultMsgListModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUploadResultModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;

public class ImApiService extends ServiceDataRequester {

    /**
     * Fetched from the campus service factory on the first upload, then reused by both upload
     * methods.
     */
    public MediaUploader fileService;
    public MessageApi messageService;

    public ImApiService(CampusContext context) {
        super(context);
        messageService = new MessageApi(context);
    }

    /**
     * Reports only the final result and ignores progress ticks. On code 0 the file result's url
     * and id become url and storageId of the upload result. Any other code is passed on as a new
     * error result built from the same code and message, with a null model.
     */
    public void uploadFile(Object tag, final String filePath, final ModelCallback<TXIMUploadResultModel> callback) {
        if (fileService == null) {
            fileService = CampusServiceFactory.getInstance(getCampusInfo()).getMediaUploader();
        }
        // 2: upload type
        fileService.uploadFilePath(tag, 2, filePath, new ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long current, long total, Object extra) {

            }

            @Override
            public void onModelResult(RequestResult rt, TXFileResultModel model, Object extra) {
                long resultErrCode = rt.code;
                if (resultErrCode == 0) {
                    TXIMUploadResultModel resultModel = new TXIMUploadResultModel();
                    resultModel.url = model.url;
                    resultModel.storageId = model.id;
                    callback.onModelResult(rt, resultModel, null);
                } else {
                    callback.onModelResult(RequestResult.fromError(resultErrCode, rt.message), null, null);
                }
            }
        }, null);

    }

    /**
     * Uses the same result mapping as uploadFile, but sends the path through the uploader's image
     * upload with type 2 and two zero arguments.
     */
    public void uploadFileChunked(Object tag, final String imagePath, final ModelCallback<TXIMUploadResultModel> callback) {
        if (fileService == null) {
            fileService = CampusServiceFactory.getInstance(getCampusInfo()).getMediaUploader();
        }

        fileService.uploadImage(tag, 2, imagePath, 0, 0, new ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long current, long total, Object extra) {

            }

            @Override
            public void onModelResult(RequestResult rt, TXFileResultModel model, Object extra) {
                long resultErrCode = rt.code;
                if (resultErrCode == 0) {
                    TXIMUploadResultModel resultModel = new TXIMUploadResultModel();
                    resultModel.url = model.url;
                    resultModel.storageId = model.id;
                    callback.onModelResult(rt, resultModel, null);
                } else {
                    callback.onModelResult(RequestResult.fromError(resultErrCode, rt.message), null, null);
                }
            }
        }, null);
    }

    /**
     * The callback can fire twice. It fires first, synchronously, with the cached switch status if
     * updateMsgSwitch has stored one. It fires again once the server answer has been parsed, so
     * callers see the cached value followed by the server's value or an error.
     */
    public RequestHandle queryAssign(Object tag, final ModelCallback<TXIMAssignModel> callback) {
        TXIMAssignModel returnModel = CacheManager.getInstance().getCache(getCampusInfo()).get("txim.key.msg.switch.status", TXIMAssignModel.class);
        if (returnModel != null) {
            // The cached hit carries a fixed result code rather than the code of a server reply.
            callback.onModelResult(RequestResult.fromCode(1012020018), returnModel, null);
        }
        return messageService.getMsgSwitch(tag, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestModel(apiResult, TXIMAssignModel.class, new ModelCallback<TXIMAssignModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXIMAssignModel model, Object extra) {
                        callback.onModelResult(rt, model, extra);
                    }
                }, null);
            }
        });
    }

    public RequestHandle queryStaffConsultMsgList(Object tag, long msgId, long sid, int userType, long startMsgId, int size, final ModelCallback<TXIMStaffConsultMsgListModel> callback) {
        return messageService.getDialogList(tag, msgId, sid, userType, startMsgId, size, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestModel(apiResult, TXIMStaffConsultMsgListModel.class, new ModelCallback<TXIMStaffConsultMsgListModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXIMStaffConsultMsgListModel model, Object extra) {
                        callback.onModelResult(rt, model, extra);
                    }
                }, null);
            }
        });
    }

    /**
     * requestCount is handed to requestModel as its extra argument. ImWebSocketEngine casts the
     * extra it gets back to an Integer and uses it as the attempt number for token retries.
     */
    public RequestHandle getImToken(Object tag, final ModelCallback<TXIMGetTokenResultModel> callback, final int requestCount) {
        return messageService.getPushToken(tag, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestModel(apiResult, TXIMGetTokenResultModel.class, callback, requestCount);
            }
        });
    }

    /**
     * callback may be null. On code 0 with a model, the user is also saved to ImRepository, but
     * only after the callback has returned. A callback that reads the repository may therefore not
     * yet see this record.
     */
    public RequestHandle getUserInfo(Object tag, final long userId, final int userType, final ModelCallback<TXIMUserModel> callback) {
        return messageService.getUserInfo(tag, userId, userType, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestModel(apiResult, TXIMUserModel.class, new ModelCallback<TXIMUserModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXIMUserModel model, Object extra) {
                        if (callback != null) {
                            callback.onModelResult(rt, model, null);
                        }
                        if (rt.code == 0 && model != null) {
                            ImRepository.getInstance().saveUser(model.userId, model.userType, model.userRole, model.userTypeName, model.name, model.avatarUrl, model.mobile, null);
                        }
                    }
                }, null);
            }
        });
    }


    /**
     * The listener is a MessageListRequest that keeps extraId and delivers it to callback as the
     * extra, replacing whatever extra requestModel supplies.
     */
    public RequestHandle queryMessageList(Object tag, long userId, ModelCallback<TXIMMessageListModel> callback, long extraId) {
        return messageService.getMsgList(tag, userId, new MessageListRequest(this, callback, extraId));

    }

    /**
     * extraId goes to requestModel as the extra, so each send result comes back carrying the
     * extraId given here.
     */
    public RequestHandle sendMessage(Object tag, int msgType, long toId, int userType, long staffConsultPersonId, int quesRole, String content, final ModelCallback<TXIMSendMessageResultModel> callback, final long extraId) {
        return messageService.sendMsg(tag, msgType, toId, userType, staffConsultPersonId, quesRole, content, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestModel(apiResult, TXIMSendMessageResultModel.class, callback, extraId);
            }
        });
    }


    /**
     * The caller is notified first, always with a null extra. Only when the result code is 0 is
     * the new status cached under the key queryAssign reads, so a later queryAssign reports it at
     * once.
     */
    public RequestHandle updateMsgSwitch(Object tag, final int status, final DataCallback callback) {
        return messageService.setMsgSwitch(tag, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                ImApiService.this.requestData(apiResult, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object extra) {
                        callback.onDataBack(rt, null);
                        if (rt.code == 0) {
                            CacheManager.getInstance().getCache(getCampusInfo()).put("txim.key.msg.switch.status",
                                    new TXIMAssignModel(status));
                        }
                    }
                }, null);
            }
        });
    }
}
