/*
 * Adapts raw ApiResult callbacks from a MarketingApiClient into typed callbacks. Each request
 * method forwards its arguments to luckDrawApi, and when the result arrives it hands it to an
 * inherited requestData, requestModel or requestList helper together with a model class, the
 * caller's listener and an extra value. It returns the client's RequestHandle unchanged. A
 * per-campus cache from CacheManager holds a single draft TXMLuckDrawDetailModel under one fixed
 * key, plus share info keyed by id. fetchShareInfo reads that cache before its request and writes
 * back to it on success.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawWinnerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;

public class MarketingApi extends Callbacks {

    /**
     * All network calls in this class go through this client. It is built from the same
     * CampusContext that is passed to the superclass.
     */
    public MarketingApiClient luckDrawApi;

    public MarketingApi(CampusContext cc) {
        super(cc);
        luckDrawApi = new MarketingApiClient(cc);
    }

    /**
     * This is the only request method that passes a null extra to requestData. The other request
     * methods pass the caller's extra through.
     */
    public RequestHandle fetchPrizeStatus(Object tag, long luckDrawId, final DataCallback listener) {
        return luckDrawApi.fetchPrizeStatus(tag, luckDrawId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestData(m, listener, null);
            }
        });
    }

    public RequestHandle sendSmsNotice(Object tag, long luckDrawId, String candidateIds, final DataCallback listener, final Object extra) {
        return luckDrawApi.sendSmsNotice(tag, luckDrawId, candidateIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestData(m, listener, extra);
            }
        });
    }

    public RequestHandle sendPrizeNotice(Object tag, long luckDrawId, String candidateIds, final DataCallback listener, final Object extra) {
        return luckDrawApi.sendPrizeNotice(tag, luckDrawId, candidateIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestData(m, listener, extra);
            }
        });
    }

    /**
     * Checks only whether a cached object exists under the draft key. It does not check the
     * model's contents.
     */
    public boolean hasDraftLuckDraw() {
        TXMLuckDrawDetailModel model = CacheManager.getInstance().forCampus(getCampusInfo())
                .getObject("txm.cache.luckdraw.making.draft.key.v2", TXMLuckDrawDetailModel.class);
        return model != null;
    }

    public TXMLuckDrawDetailModel getDraftLuckDraw() {
        return CacheManager.getInstance().forCampus(getCampusInfo())
                .getObject("txm.cache.luckdraw.making.draft.key.v2", TXMLuckDrawDetailModel.class);
    }

    /**
     * There is one draft slot per campus, so saving replaces whatever draft was stored before.
     */
    public void saveDraftLuckDraw(TXMLuckDrawDetailModel model) {
        CacheManager.getInstance().forCampus(getCampusInfo())
                .putObject("txm.cache.luckdraw.making.draft.key.v2", model);
    }

    public void clearDraftLuckDraw() {
        CacheManager.getInstance().forCampus(getCampusInfo())
                .remove("txm.cache.luckdraw.making.draft.key.v2");
    }


    /**
     * The caller's listener receives the parsed detail model directly, with the extra passed
     * through.
     */
    public RequestHandle fetchLuckDrawDetail(Object tag, long luckDrawId, final ItemCallback<TXMLuckDrawDetailModel> listener, final Object extra) {
        return luckDrawApi.fetchLuckDrawDetail(tag, luckDrawId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestModel(m, TXMLuckDrawDetailModel.class, listener, extra);
            }
        });
    }


    /**
     * Unpacks the model into separate request fields, dereferencing startTime and endTime, so both
     * must be non-null. The listener is wrapped, so callers always get a null extra and a null
     * listener is skipped.
     */
    public RequestHandle createLuckDraw(Object tag, final TXMLuckDrawDetailModel requestModel, final ItemCallback<TXMLuckDrawDetailModel> listener) {
        return luckDrawApi.createLuckDraw(tag, requestModel.templateId, requestModel.name, requestModel.startTime.getMilliseconds(),
                requestModel.endTime.getMilliseconds(), requestModel.wechatLimitCount, requestModel.description,
                requestModel.detail, requestModel.detailFold, requestModel.getPriceStr(),
                requestModel.showAd, requestModel.adDescription, requestModel.adUrl,
                requestModel.infoFillStatus, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult m, ResponseInfo pe) {
                        requestModel(m, TXMLuckDrawDetailModel.class, new ItemCallback<TXMLuckDrawDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult rt, TXMLuckDrawDetailModel model, Object extra) {
                                // This is the null check that makes the listener optional here.
                                // The direct-pass methods hand the listener to requestModel as
                                // given.
                                if (listener != null)
                                    listener.onModelResult(rt, model, null);
                            }
                        }, null);
                    }
                });
    }

    /**
     * Mirrors createLuckDraw, but sends the model's id where create sends templateId. It has the
     * same non-null requirements and the same null extra delivered to the listener.
     */
    public RequestHandle updateLuckDraw(Object tag, final TXMLuckDrawDetailModel requestModel, final ItemCallback<TXMLuckDrawDetailModel> listener) {
        return luckDrawApi.updateLuckDraw(tag, requestModel.id, requestModel.name, requestModel.startTime.getMilliseconds(),
                requestModel.endTime.getMilliseconds(), requestModel.wechatLimitCount, requestModel.description,
                requestModel.detail, requestModel.detailFold, requestModel.getPriceStr(),
                requestModel.showAd, requestModel.adDescription, requestModel.adUrl,
                requestModel.infoFillStatus, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult m, ResponseInfo pe) {
                        requestModel(m, TXMLuckDrawDetailModel.class, new ItemCallback<TXMLuckDrawDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult rt, TXMLuckDrawDetailModel model, Object extra) {
                                if (listener != null)
                                    listener.onModelResult(rt, model, null);
                            }
                        }, null);
                    }
                });
    }

    /**
     * This and fetchVisitorStats parse their results into the same TXMVisitorCountDataModel list
     * type and differ only in the client call they make.
     */
    public RequestHandle fetchVisitorCount(Object tag, long luckDrawId, final ListCallback<TXMVisitorCountDataModel> listener, final Object extra) {
        return luckDrawApi.fetchVisitorCount(tag, luckDrawId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestList(m, TXMVisitorCountDataModel.class, listener, extra);
            }
        });
    }

    public RequestHandle fetchVisitorStats(Object tag, long luckDrawId, final ListCallback<TXMVisitorCountDataModel> listener, final Object extra) {
        return luckDrawApi.fetchVisitorStats(tag, luckDrawId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestList(m, TXMVisitorCountDataModel.class, listener, extra);
            }
        });
    }

    /**
     * Both ids are forwarded unchanged to the client. The result is parsed as a list of
     * TXMLuckDrawWinnerModel.
     */
    public RequestHandle fetchWinners(Object tag, long orderId, long ozVersionId, final ListCallback<TXMLuckDrawWinnerModel> listener, final Object extra) {
        return luckDrawApi.fetchWinners(tag, orderId, ozVersionId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestList(m, TXMLuckDrawWinnerModel.class, listener, extra);
            }
        });
    }

    /**
     * This takes no id, because the client call is made with only the tag and the listener.
     */
    public RequestHandle fetchWeixinBind(Object tag, final ItemCallback<TXMWeixinBindInfoModel> listener, final Object extra) {
        return luckDrawApi.fetchWeixinBind(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestModel(m, TXMWeixinBindInfoModel.class, listener, extra);
            }
        });
    }

    /**
     * The status value goes to the client as is. The raw data is then passed to the listener
     * through requestData.
     */
    public RequestHandle fetchLuckDrawStatus(Object tag, long luckDrawId, int status, final DataCallback listener, final Object extra) {
        return luckDrawApi.fetchLuckDrawStatus(tag, luckDrawId, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestData(m, listener, extra);
            }
        });
    }

    /**
     * The cache key is the fixed prefix with the id appended, for example id 42 gives the prefix
     * followed by "42", so each draw's share info is cached separately.
     */
    public RequestHandle fetchShareInfo(Object tag, final long luckDrawId, final ItemCallback<TXMShareModel> listener) {
        TXMShareModel model = CacheManager.getInstance().forCampus(getCampusInfo())
                .getObject("txm.cache.luckdraw.share.info.key.v2" + luckDrawId, TXMShareModel.class);
        // Deliver the cached share info first, then refresh it from the server
        if (model != null && listener != null) {
            // A cache hit makes the listener fire twice: first here, synchronously with code 0 and
            // a null extra, and then again when the network result arrives.
            listener.onModelResult(RequestResult.create(0L), model, null);
        }
        return luckDrawApi.fetchShareInfo(tag, luckDrawId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult m, ResponseInfo pe) {
                requestModel(m, TXMShareModel.class, new ItemCallback<TXMShareModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXMShareModel model, Object extra) {
                        // Only a result with code 0 is written to the cache, so a failed refresh
                        // leaves the earlier cached copy in place.
                        if (rt.code == 0L) {
                            // The id comes back through extra because it is passed as
                            // requestModel's extra argument. That is also why the listener
                            // receives the id as its extra.
                            final long luckDrawId = (Long) extra;
                            CacheManager.getInstance().forCampus(getCampusInfo())
                                    .putObject("txm.cache.luckdraw.share.info.key.v2" + luckDrawId, model);
                        }
                        if (listener != null)
                            listener.onModelResult(rt, model, extra);
                    }
                }, luckDrawId);
            }
        });
    }

    /**
     * Publishes a Counter event carrying the given count through EventUtils to any subscribers.
     */
    public void postLuckDrawEvent(int count) {
        Counter event = new Counter();
        event.count = count;
        EventUtils.postEvent(event);
    }
}
