/*
 * Wraps the referral activity calls of ReferralApi for one campus. Each network method forwards
 * its arguments to one api call and returns that call's RequestHandle. In the listener it hands
 * the raw ApiResult, the caller's callback and the extra object to the inherited requestList,
 * requestModel or requestData. A draft activity and per-activity share info are kept in the campus
 * cache under fixed keys, so saveDraft, getDraft, hasDraft and removeDraft all act on the same
 * entry. Step changes go to the event bus through one IntPair that is reused for every post.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceBrokerItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceCustomerItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyDetailItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;

public class IntroduceRepository extends ServiceDataRequester {
    /**
     * Created in the constructor from the same campus context given to the superclass, and used by
     * every network method.
     */
    public ReferralApi api;
    /**
     * One instance reused by postStep and postStepAndCount; each post sends this same object, so a
     * subscriber that keeps it sees later changes to its fields.
     */
    public IntPair event;

    public IntroduceRepository(CampusContext campusContext) {
        super(campusContext);
        api = new ReferralApi(campusContext);
        event = new IntPair();
    }

    public RequestHandle fetchCommissionDetail(final Object tag, long targetId, String startTime, String endTime, long userId,
                                               int page, final ListCallback<TXMIntroduceMoneyDetailItemModel> callback, final Object o) {
        // The reply is parsed as a list of commission detail items; page goes straight to the api,
        // so paging is left to the caller.
        return api.getCommissionDetail(tag, targetId, startTime, endTime, userId, page, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXMIntroduceMoneyDetailItemModel.class, callback, o);
            }
        });
    }

    /**
     * Reports only the outcome through requestData; bankInfo and paperList are passed as given,
     * with no checks here.
     */
    public RequestHandle settleCommission(final Object tag, long targetId, String bankInfo, String paperList, final DataCallback callback, final Object o) {
        return api.settleCommission(tag, targetId, bankInfo, paperList, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    public RequestHandle createIntroduce(final Object tag, final TXMIntroduceDetailModel introduceModel, final ModelCallback<TXMIntroduceDetailModel> callback) {
        // startTime and endTime must be non-null, since both are converted with toTimestamp before
        // the request; the price is sent as the string from getPriceStr.
        return api.addActivity(tag, introduceModel.templateId, introduceModel.title, introduceModel.subTitle,
                introduceModel.startTime.toTimestamp(), introduceModel.endTime.toTimestamp(), introduceModel.detail, introduceModel.getPriceStr(), introduceModel.topPic,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        // The caller's callback is wrapped so that it is null-checked and always
                        // gets null as the third argument, because no extra object is passed to
                        // requestModel.
                        requestModel(apiResult, TXMIntroduceDetailModel.class, new ModelCallback<TXMIntroduceDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult resp, TXMIntroduceDetailModel data, Object flat) {
                                if (callback != null) callback.onModelResult(resp, data, null);
                            }
                        }, null);
                    }
                });
    }

    public void removeDraft() {
        // Uses the same key as saveDraft, getDraft and hasDraft, so this clears the single draft
        // stored for the current campus.
        CacheManager.getInstance().forCampus(getCampusInfo()).remove("txm.cache.introduce.making.draft.key.v2");
    }

    public RequestHandle fetchPosterInfo(final Object tag, long posterId, final DataCallback callback) {
        // Sends deleteActivity with posterId and reports only the outcome through requestData,
        // with no extra object.
        return api.deleteActivity(tag, posterId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, null);
            }
        });
    }

    public RequestHandle fetchTemplateInfo(final Object tag, long id, String query, final DataCallback callback, final Object o) {
        // Goes to exportBroker with query in the string slot that sendBrokerMail fills with an
        // email address, so both methods share one api call.
        return api.exportBroker(tag, id, query, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    public RequestHandle fetchPoster(final Object tag, long id, String query, final DataCallback callback, final Object o) {
        // Goes to exportCustomer with query in the string slot that sendCustomerMail fills with an
        // email address.
        return api.exportCustomer(tag, id, query, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    public RequestHandle fetchQrCode(final Object tag, long id, String path, String qrUrl, String query, final DataCallback callback, final Object o) {
        // Calls exportCommissionSettlement with path, qrUrl and query in the three string slots
        // that exportToMail fills with the email and the two months.
        return api.exportCommissionSettlement(tag, id, path, qrUrl, query, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    public TXMIntroduceDetailModel getDraft() {
        // hasDraft treats a null result from this same lookup as meaning no draft is stored.
        return CacheManager.getInstance().forCampus(getCampusInfo()).get("txm.cache.introduce.making.draft.key.v2", TXMIntroduceDetailModel.class);
    }

    public RequestHandle loadBrokers(final Object tag, long id, long tagId,
                                         final ListCallback<TXMIntroduceBrokerItemModel> callback, final Object o) {
        // id and tagId go to getBrokerList unchanged; the reply is parsed as a list of broker
        // items.
        return api.getBrokerList(tag, id, tagId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXMIntroduceBrokerItemModel.class, callback, o);
            }
        });
    }

    public RequestHandle loadCustomers(final Object tag, final long id, final long brokerId,
                                           final ModelCallback<TXMIntroduceCustomerItemModel> callback, final Object o) {
        // Unlike the list loaders, the reply here is parsed as a single
        // TXMIntroduceCustomerItemModel rather than a list.
        return api.getCustomerList(tag, id, brokerId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXMIntroduceCustomerItemModel.class, callback, o);
            }
        });
    }

    public RequestHandle fetchIntroduceDetail(final Object tag, long id,
                                              final ModelCallback<TXMIntroduceDetailModel> callback, final Object o) {
        return api.getActivityDetail(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXMIntroduceDetailModel.class, callback, o);
            }
        });
    }

    public RequestHandle fetchMoneyList(final Object tag, long id, int status, String type, long userId,
                                        final ModelCallback<TXMIntroduceMoneyItemModel> callback, final Object o) {
        // Also parsed as one model; status, type and userId are passed to getCommissionList
        // unchanged.
        return api.getCommissionList(tag, id, status, type, userId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXMIntroduceMoneyItemModel.class, callback, o);
            }
        });
    }

    public RequestHandle fetchShareInfo(final Object tag, final long id,
                                        final ModelCallback<TXMShareModel> callback) {
        // The cache key is the fixed prefix followed by the id, so id 42 gives the prefix with 42
        // appended and each activity has its own entry.
        TXMShareModel content = CacheManager.getInstance().forCampus(getCampusInfo()).get("txm.cache.introduce.share.info.key.v2" + id, TXMShareModel.class);
        // A cached copy is delivered at once with code 0, before the network call starts. The
        // callback can therefore fire twice: once from the cache and again when the reply arrives.
        if (content != null)
            callback.onModelResult(RequestResult.fromCode(0L), content, null);

        return api.getActivityShare(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // id is passed to requestModel as the extra object and comes back as flat, so the
                // key written below matches the key read above.
                requestModel(apiResult, TXMShareModel.class, new ModelCallback<TXMShareModel>() {
                    @Override
                    public void onModelResult(RequestResult resp, TXMShareModel data, Object flat) {
                        // Only a reply with code 0 replaces the cache entry; on failure the old
                        // copy stays and the callback still gets the failed result.
                        if (resp.code == 0L) {
                            // The cast depends on id having been passed to requestModel as that
                            // object; any other type there would throw ClassCastException.
                            long flatId = (Long) flat;
                            CacheManager.getInstance().forCampus(getCampusInfo()).put("txm.cache.introduce.share.info.key.v2" + flatId, data);
                        }
                        if (callback != null)
                            callback.onModelResult(resp, data, flat);
                    }
                }, id);
            }
        });
    }

    public RequestHandle fetchVisitorCount(final Object tag, long id,
                                           final ListCallback<TXMVisitorCountDataModel> callback, final Object o) {
        return api.getAccessUserCount(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXMVisitorCountDataModel.class, callback, o);
            }
        });
    }

    public boolean hasDraft() {
        // Runs the same lookup as getDraft, so a draft exists exactly when that lookup returns
        // non-null.
        TXMIntroduceDetailModel content = CacheManager.getInstance().forCampus(getCampusInfo()).get("txm.cache.introduce.making.draft.key.v2", TXMIntroduceDetailModel.class);
        return content != null;
    }

    /**
     * Marks the gift customerId (a gift id) as given on record id; reports only status.
     */
    public RequestHandle updateRecordGift(final Object tag, long id, long customerId,
                                         final DataCallback callback, final Object o) {
        return api.markGift(tag, id, customerId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    /**
     * Only first is set. second keeps whatever the last postStepAndCount stored and is posted
     * along with it.
     */
    public void postStep(int position) {
        event.first = position;
        EventUtils.postEvent(event);
    }

    /**
     * Sets both fields of the shared pair before posting, so subscribers see this position and
     * this count together.
     */
    public void postStepAndCount(int position, int count) {
        event.first = position;
        event.second = count;
        EventUtils.postEvent(event);
    }

    /**
     * Overwrites any earlier draft for the campus, because the key is fixed.
     */
    public void saveDraft(TXMIntroduceDetailModel introduceModel) {
        CacheManager.getInstance().forCampus(getCampusInfo()).put("txm.cache.introduce.making.draft.key.v2", introduceModel);
    }

    public RequestHandle updateIntroduce(final Object tag, final TXMIntroduceDetailModel introduceModel, final ModelCallback<TXMIntroduceDetailModel> callback) {
        // Works like createIntroduce but sends introduceModel.id first so an existing activity is
        // changed; the same null-check and toTimestamp rules apply.
        return api.modifyActivity(tag, introduceModel.id, introduceModel.templateId, introduceModel.title, introduceModel.subTitle,
                introduceModel.startTime.toTimestamp(), introduceModel.endTime.toTimestamp(), introduceModel.detail, introduceModel.getPriceStr(), introduceModel.topPic,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        requestModel(apiResult, TXMIntroduceDetailModel.class, new ModelCallback<TXMIntroduceDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult resp, TXMIntroduceDetailModel data, Object flat) {
                                if (callback != null)
                                    callback.onModelResult(resp, data, null);
                            }
                        }, null);
                    }
                });
    }

    /**
     * Sends modifyStatus with id and status and reports only the outcome through requestData.
     */
    public RequestHandle fetchRecordStatus(final Object tag, long id, int status, final DataCallback callback, final Object o) {
        return api.modifyStatus(tag, id, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    /** Mails the broker list of the activity to email. */
    public RequestHandle sendBrokerMail(final Object tag, long id, String email, final DataCallback callback, final Object o) {
        return api.exportBroker(tag, id, email, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    /** Mails the customer list of the activity to email. */
    public RequestHandle sendCustomerMail(final Object tag, long id, String email, final DataCallback callback, final Object o) {
        return api.exportCustomer(tag, id, email, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

    /** Mails the commission settlement of the two months (pending, settled) to email. */
    public RequestHandle exportToMail(final Object tag, long id, String email, String pendingMonth, String settledMonth, final DataCallback callback, final Object o) {
        return api.exportCommissionSettlement(tag, id, email, pendingMonth, settledMonth, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, o);
            }
        });
    }

}
