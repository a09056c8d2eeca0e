/*
 * Turns NoticeListApi calls for the data dictionary, notice pages and read status into typed
 * callbacks. Each public method builds an ApiResultListener that sends the raw result to a private
 * helper. The helper hands it to requestModel, requestPage or requestData on the base class,
 * together with the model class and an optional remark. The RequestHandle from NoticeListApi is
 * returned unchanged, so callers can hold onto the call that is in flight.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMDataDictModel;

import java.util.List;

/**
 * Thin adapter over NoticeListApi: each fetch forwards the raw ApiResult to the matching base-class
 * parser, so callers only ever see typed callbacks.
 */
public class ImDataRequester extends ServiceDataRequester {
    /**
     * Created once in the constructor with the same context as the base class, and shared by every
     * request method.
     */
    public NoticeListApi dictClient;

    public ImDataRequester(CampusContext ctx) {
        super(ctx);
        dictClient = new NoticeListApi(ctx);
    }

    /**
     * Parses the result as a single model of type clz. Used only for the data-dictionary fetch.
     */
    private void dispatchDictResult(ApiResult result, Class clz, ServiceDataRequester.ModelCallback<?> cb, Object remark) {
        this.requestModel(result, clz, cb, remark);
    }

    /**
     * Parses the result as a page of clz items, so the callback receives paged notice tuples.
     */
    private void dispatchNoticeResult(ApiResult result, Class clz, ServiceDataRequester.PageCallback<?> cb, Object remark) {
        this.requestPage(result, clz, cb, remark);
    }

    /**
     * Has the same body as dispatchLongListResult. Both leave parsing to requestData, with no
     * model class.
     */
    private void dispatchStringResult(ApiResult result, ServiceDataRequester.DataCallback cb, Object remark) {
        this.requestData(result, cb, remark);
    }

    private void dispatchLongListResult(ApiResult result, ServiceDataRequester.DataCallback cb, Object remark) {
        this.requestData(result, cb, remark);
    }

    /**
     * The remark is always null here because this method takes none from the caller.
     */
    public RequestHandle fetchDataDict(final Object tag, List<String> requestKeys, final ModelCallback<TXIMDataDictModel> callback) {
        return dictClient.getListSettings(tag, requestKeys, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo i) {
                ImDataRequester.this.dispatchDictResult(result, TXIMDataDictModel.class, callback, null);
            }
        });
    }

    /**
     * Passes the constant 1 ahead of pageNum to getNoticePage. This is the only method that
     * forwards a caller's remark to its callback.
     */
    public RequestHandle fetchNoticeTuples(final Object tag, long campusId, int pageNum, final PageCallback<TXIMNoticeTuple> callback, final Object remark) {
        return dictClient.getNoticePage(tag, campusId, 1, pageNum,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo i) {
                        ImDataRequester.this.dispatchNoticeResult(result, TXIMNoticeTuple.class, callback, remark);
                    }
                });
    }

    /**
     * keyword and pageNum are passed to setNoticeSetting in that order, and the result comes back
     * as untyped data through the callback.
     */
    public RequestHandle updateDataDict(final Object tag, String keyword, int pageNum, final DataCallback callback) {
        return dictClient.setNoticeSetting(tag, keyword, pageNum, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo i) {
                ImDataRequester.this.dispatchStringResult(result, callback, null);
            }
        });
    }

    /**
     * The returned handle comes straight from NoticeListApi, so cancelling it cancels the underlying
     * request.
     */
    public RequestHandle updateNoticeReadStatus(final Object tag, List<Long> ids, final DataCallback callback) {
        return dictClient.updateReadStatus(tag, ids, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo i) {
                // The callback receives no remark, so callers must tell concurrent read-status
                // updates apart through their own state.
                ImDataRequester.this.dispatchLongListResult(result, callback, null);
            }
        });
    }
}
