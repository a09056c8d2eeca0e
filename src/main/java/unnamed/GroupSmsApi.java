/*
 * Turns group-SMS operations into typed callbacks. Each public query starts a request on a
 * GroupSmsClient, and its listener hands the raw ApiResult to a static dispatch helper. That
 * helper forwards the result, with the expected model class, to the inherited requestList,
 * requestModel or requestData. The record-detail query also reads and writes a per-campus cache,
 * so its callback can run once from the cache and again from the network. The receiver searches
 * differ only in the fixed numbers and the keyword they pass to the client.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsRecordDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsSendSmsResultModel;

public class GroupSmsApi extends ServiceDataRequester {

    /**
     * Built from the same campus context in the constructor. Every query goes through it and
     * returns the client's RequestHandle.
     */
    public GroupSmsClient client;

    public GroupSmsApi(CampusContext ctx) {
        super(ctx);
        this.client = new GroupSmsClient(ctx);
    }

    public RequestHandle queryItems(Object tag, long taskId, final ListCallback<TXMGroupSmsItemModel> callback) {
        // The listener ignores ResponseInfo and passes on only the ApiResult. GroupSmsApi.this is
        // needed because a plain this would mean the anonymous listener.
        return client.fetchItems(tag, taskId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchItemList(GroupSmsApi.this, result, TXMGroupSmsItemModel.class, callback, null);
            }
        });
    }

    /**
     * Forwarders like this take the requester explicitly so the anonymous listeners can reach the
     * inherited request helpers. They add no logic, and extra is passed along as given, which is
     * null from most callers here.
     */
    public static void dispatchItemList(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsItemModel> modelClass, ListCallback<TXMGroupSmsItemModel> callback, Object extra) {
        ds.requestList(result, modelClass, callback, extra);
    }

    // Delivers the cached detail first, then refreshes it from the server unless unchanged.
    public RequestHandle queryRecordDetail(Object tag, long taskId, final ModelCallback<TXMGroupSmsRecordDetailModel> callback) {
        // The key is the fixed prefix plus the task id, looked up in the store for the current
        // campus info.
        TXMGroupSmsRecordDetailModel cacheModel = CacheManager.getInstance().forCampus(getCampusInfo()).get("txm.group.sms.record.detail" + taskId, TXMGroupSmsRecordDetailModel.class);
        if (cacheModel != null) {
            // A cache hit is reported at once with a result built from 0L, before the network
            // request is even started. A miss reports nothing until the server answers.
            callback.onModelResult(RequestResult.of(0L), cacheModel, null);
        }
        return client.fetchRecordDetail(tag, taskId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchRecordDetail(GroupSmsApi.this, result, TXMGroupSmsRecordDetailModel.class, new ModelCallback<TXMGroupSmsRecordDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXMGroupSmsRecordDetailModel model, Object extra) {
                        // Only a response with code 0 touches the cache. Any other code skips both
                        // the comparison and the write, and is still forwarded to the callback.
                        if (response.code == 0) {
                            // If the fresh model equals the cached one, the callback is not called
                            // a second time, so an unchanged record is delivered once. Otherwise
                            // the new model is stored and delivered, which includes every success
                            // when nothing was cached.
                            if (cacheModel != null && cacheModel.equals(model)) {
                                return;
                            }
                            CacheManager.getInstance().forCampus(getCampusInfo()).put("txm.group.sms.record.detail" + taskId, model);
                        }
                        callback.onModelResult(response, model, null);
                    }
                }, null);
            }
        });
    }

    public static void dispatchRecordDetail(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsRecordDetailModel> modelClass, ModelCallback<TXMGroupSmsRecordDetailModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    /**
     * Status lookups have no model class, so the result goes through requestData to a plain
     * DataCallback.
     */
    public RequestHandle fetchSmsStatus(Object tag, long id, DataCallback callback) {
        return client.fetchSmsStatus(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchSingleResult(GroupSmsApi.this, result, callback, null);
            }
        });
    }

    public static void dispatchSingleResult(GroupSmsApi ds, ApiResult result, DataCallback callback, Object extra) {
        ds.requestData(result, callback, extra);
    }

    public RequestHandle fetchReceiver(Object tag, long taskId, final ListCallback<TXMGroupSmsReceiverModel> callback) {
        return client.fetchReceiver(tag, taskId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchReceiverModel(GroupSmsApi.this, result, TXMGroupSmsReceiverModel.class, callback, null);
            }
        });
    }

    public static void dispatchReceiverModel(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverModel> modelClass, ListCallback<TXMGroupSmsReceiverModel> callback, Object extra) {
        ds.requestList(result, modelClass, callback, extra);
    }

    /**
     * Makes no request; it only posts a SmsListRefreshEvent on the event bus for whatever
     * subscribes to it.
     */
    public void notifyRecordsChanged() {
        EventUtils.postEvent(new SmsListRefreshEvent());
    }

    public RequestHandle sendSms(Object tag, long taskId, String content, boolean addTemplate, String title, boolean addSignature, String signature, final ModelCallback<TXMGroupSmsSendSmsResultModel> callback) {
        // Both flags are sent as 1 for true and 0 for false. Content, title and signature are
        // passed as given, even when the matching flag is off.
        return client.sendSms(tag, taskId, content, addTemplate ? 1 : 0, title, addSignature ? 1 : 0, signature, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchSendSmsResult(GroupSmsApi.this, result, TXMGroupSmsSendSmsResultModel.class, callback, null);
            }
        });
    }

    public static void dispatchSendSmsResult(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsSendSmsResultModel> modelClass, ModelCallback<TXMGroupSmsSendSmsResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public RequestHandle queryReceiverPage(Object tag, String keyword, int page, final ModelCallback<TXMGroupSmsReceiverResultModel> callback, final Object extra) {
        // Sends the caller's keyword and page with the fixed values 1 and 40. The caller's extra
        // is handed on with the result.
        return client.fetchReceiverPage(tag, keyword, 1, page, 40, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchReceiverPage(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, extra);
            }
        });
    }

    public static void dispatchReceiverPage(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public RequestHandle queryFirstReceivers(Object tag, String keyword, final ModelCallback<TXMGroupSmsReceiverResultModel> callback) {
        // Always requests page 1, with 0 and 5 in the slots that the paged searches fill with 1 or
        // 2 and 40. No extra is passed on.
        return client.fetchReceiverPage(tag, keyword, 0, 1, 5, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchFirstReceivers(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, null);
            }
        });
    }

    public static void dispatchFirstReceivers(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public RequestHandle queryReceivers(Object tag, String keyword, final boolean phone, String studentPhone, final boolean gpa, final ModelCallback<TXMGroupSmsReceiverResultModel> callback) {
        // With both flags false and both strings null or empty, no request is made. The callback
        // at once gets an empty TXMGroupSmsReceiverResultModel with a result built from 0L, and
        // null is returned, so callers can't count on a handle.
        if (!phone && !gpa && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(studentPhone)) {
            callback.onModelResult(RequestResult.of(0L), new TXMGroupSmsReceiverResultModel(), null);
            return null;
        }
        return client.fetchReceivers(tag, keyword, phone ? 1 : 0, studentPhone, gpa ? 1 : 0, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchFilteredReceivers(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, null);
            }
        });
    }

    public static void dispatchFilteredReceivers(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public RequestHandle queryReceiverList(Object tag, int page, final ModelCallback<TXMGroupSmsReceiverResultModel> callback, final Object extra) {
        // Sends no keyword with the fixed value 2. queryReceiversByKeyword sends the same value
        // with a keyword.
        return client.fetchReceiverPage(tag, null, 2, page, 40, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchReceiverList(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, extra);
            }
        });
    }

    public static void dispatchReceiverList(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public RequestHandle queryReceiversByPage(Object tag, int page, final ModelCallback<TXMGroupSmsReceiverResultModel> callback, final Object extra) {
        // Sends no keyword with the fixed value 1, the value queryReceiverPage uses with a
        // keyword.
        return client.fetchReceiverPage(tag, null, 1, page, 40, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchSearchResult(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, extra);
            }
        });
    }

    public RequestHandle queryReceiversByKeyword(Object tag, String keyword, int page, final ModelCallback<TXMGroupSmsReceiverResultModel> callback, final Object extra) {
        return client.fetchReceiverPage(tag, keyword, 2, page, 40, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchKeywordReceivers(GroupSmsApi.this, result, TXMGroupSmsReceiverResultModel.class, callback, extra);
            }
        });
    }

    public static void dispatchKeywordReceivers(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }

    public static void dispatchSearchResult(GroupSmsApi ds, ApiResult result, Class<TXMGroupSmsReceiverResultModel> modelClass, ModelCallback<TXMGroupSmsReceiverResultModel> callback, Object extra) {
        ds.requestModel(result, modelClass, callback, extra);
    }
}
