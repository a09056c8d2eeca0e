/*
 * Data layer for vote activities. Each request method calls one VoteActivityApi endpoint and
 * returns its RequestHandle; when the response arrives, a static deliver helper passes it to the
 * inherited requestModel, requestList or requestData together with the caller's callback and
 * extra. Share info is served from the campus cache first and then refreshed from the network. The
 * in-progress vote draft lives in the same cache under one fixed key. Progress steps are broadcast
 * by reposting a single shared VoteStatusEvent.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteWinnerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;


public class VoteRepository extends ServiceDataRequester {
    public VoteActivityApi api;
    /**
     * One event object is reused for every post, so a subscriber that keeps a reference to it will
     * see later changes to id and step.
     */
    public VoteStatusEvent statusEvent;

    public VoteRepository(CampusContext context) {
        super(context);
        api = new VoteActivityApi(context);
        statusEvent = new VoteStatusEvent();

    }


    /**
     * 请求投票详情
     */

    public RequestHandle requestDetail(Object tag, long id, final ModelCallback<TXMVoteDetailModel> callback, final Object extra) {
        // The request tag is passed through to the API unchanged, and the callback and extra are
        // handed back untouched when the detail result is delivered.
        return api.activityDetail(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverDetail(VoteRepository.this, session, TXMVoteDetailModel.class, callback, extra);
            }
        });
    }

    /**
     * 访问统计
     */
    public RequestHandle requestVisitorCount(Object tag, long id, final ListCallback<TXMVisitorCountDataModel> callback, final Object extra) {
        return api.activityUserCount(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverVisitorCount(VoteRepository.this, session, TXMVisitorCountDataModel.class, callback, extra);
            }
        });
    }

    public RequestHandle requestShareInfo(Object tag, final long id, final ModelCallback<TXMShareModel> callback) {
        // The cache key ends with the vote id, so each vote's share info is stored separately
        // within the current campus cache.
        TXMShareModel cache = CacheManager.getInstance().getCache(getCampusInfo()).get("txm.cache.vote.share.info.key.v2" + id, TXMShareModel.class);
        if (cache != null) {
            // A cached copy is delivered at once with a success result whose code is 0, and the
            // network request still runs. The callback can therefore fire twice: first with cached
            // data, then with the fresh response.
            callback.onModelResult(RequestResult.create(0L), cache, null);
        }
        return api.activityShare(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                // The vote id goes in as extra so the inner callback knows which cache key to
                // write; the caller's callback also receives this id as its extra.
                deliverShare(VoteRepository.this, session, TXMShareModel.class, new ModelCallback<TXMShareModel>() {
                    @Override
                    public void onModelResult(RequestResult result, TXMShareModel item, Object extra) {
                        // Only successful responses overwrite the cache. Failures still reach the
                        // caller but leave any earlier cached copy in place.
                        if (result.code == 0L) {
                            // Extra arrives as a boxed Long, which this cast unboxes.
                            long id = (long) extra;
                            CacheManager.getInstance().getCache(getCampusInfo()).put("txm.cache.vote.share.info.key.v2" + id, item);
                        }
                        if (callback!=null) {
                            callback.onModelResult(result, item, extra);
                        }
                    }
                }, id);
            }
        });
    }

    /**
     * 访问人数统计
     */
    public RequestHandle requestVisitorStats(Object tag, long id, final ListCallback<TXMVisitorCountDataModel> callback, final Object extra) {
        return api.accessUserCount(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverVisitorStats(VoteRepository.this, session, TXMVisitorCountDataModel.class, callback, extra);
            }
        });
    }

    /**
     * 赢家数据
     */
    public RequestHandle requestWinner(Object tag, long id, final ListCallback<TXMVoteWinnerModel> callback, final Object extra) {
        return api.voteStatistics(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverWinner(VoteRepository.this, session, TXMVoteWinnerModel.class, callback, extra);
            }
        });
    }


    /**
     * 获取微信绑定信息
     */

    public RequestHandle requestWeixinBind(Object tag, final ModelCallback<TXMWeixinBindInfoModel> callback, final Object extra) {
        return api.bindInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverWeixinBind(VoteRepository.this, session, TXMWeixinBindInfoModel.class, callback, extra);
            }
        });
    }


    /*----------------------创建编辑投票----------------------*/

    public TXMVoteDetailModel loadDraft(){
        // Returns null when no draft is stored; hasDraft depends on this.
        return CacheManager.getInstance().getCache(getCampusInfo())
                .get("txm.cache.vote.making.draft.key.v2",TXMVoteDetailModel.class);
    }
    public boolean hasDraft(){
        return loadDraft()!=null?true:false;
    }
    /**
     * There is one draft slot per campus cache, so saving replaces any earlier draft.
     */
    public void saveDraft(TXMVoteDetailModel draft) {
        CacheManager.getInstance().getCache(getCampusInfo()).put("txm.cache.vote.making.draft.key.v2", draft);
    }

    public void clearDraft() {
        CacheManager.getInstance().getCache(getCampusInfo()).remove("txm.cache.vote.making.draft.key.v2");
    }

    public RequestHandle requestCreateVote(Object tag, TXMVoteDetailModel draft, final ModelCallback<TXMVoteDetailModel> callback) {
        // Creation sends the draft's templateId, while update sends its id. Both read startTime
        // and endTime through getTimestamp, so the draft must have both times set before either
        // request is made.
        return api.addVoteActivity(tag, draft.templateId, draft.name,
                draft.startTime.getTimestamp(), draft.endTime.getTimestamp(),
                draft.wechatLimitCount,
                draft.content,
                draft.detailFold,
                draft.getPriceStr(),
                draft.showAd,
                draft.adDescription,
                draft.adUrl,
                draft.topPic,
                draft.colNum,
                draft.isShowTopPic,
                draft.isRankSort,
                draft.isVotedByDay,
                draft.infoFillStatus,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo info) {
                        // The wrapping callback forwards the parsed model but always passes null
                        // as extra, and it skips the caller when no callback was given.
                        deliverDraftUpdate(VoteRepository.this, session, TXMVoteDetailModel.class, new ModelCallback<TXMVoteDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult a, TXMVoteDetailModel item, Object extra) {
                                if (callback != null) {
                                    callback.onModelResult(a, item, null);
                                }
                            }
                        }, null);
                    }
                }
        );
    }

    public RequestHandle requestUpdateVote(Object tag, TXMVoteDetailModel draft, final ModelCallback<TXMVoteDetailModel> callback) {
        return api.modifyVoteActivity(tag, draft.id, draft.name,
                draft.startTime.getTimestamp(), draft.endTime.getTimestamp(),
                draft.wechatLimitCount,
                draft.content,
                draft.detailFold,
                draft.getPriceStr(),
                draft.showAd,
                draft.adDescription,
                draft.adUrl,
                draft.topPic,
                draft.colNum,
                draft.isShowTopPic,
                draft.isRankSort,
                draft.isVotedByDay,
                draft.infoFillStatus,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult session, ResponseInfo info) {
                        // Same wrapping as creation, but the result goes through deliverDraftSave;
                        // both helpers parse the response as a TXMVoteDetailModel.
                        deliverDraftSave(VoteRepository.this, session, TXMVoteDetailModel.class, new ModelCallback<TXMVoteDetailModel>() {
                            @Override
                            public void onModelResult(RequestResult a, TXMVoteDetailModel item, Object extra) {
                                if (callback != null) {
                                    callback.onModelResult(a, item, null);
                                }
                            }
                        }, null);
                    }
                });
    }


    //删除
    public RequestHandle requestDelete(Object tag, long id, final DataCallback callback) {
        // The delete result carries no model, so only the request outcome is delivered, with a
        // null extra.
        return api.deleteVoteActivity(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverAck(VoteRepository.this, session, callback, null);
            }
        });
    }


    public RequestHandle requestStatusUpdate(Object tag, long id, int finished, final DataCallback callback, final Object extra) {
        // The finished value is sent as given to the modify-status endpoint.
        return api.modifyStatus(tag, id, finished, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverStatus(VoteRepository.this, session, callback, extra);
            }
        });
    }

    /**
     * Only step changes here; id keeps whatever postState last set on the shared event.
     */
    public void postStep(int step) {
        statusEvent.step=step;
        EventUtils.postEvent(statusEvent);
    }
    public void postState(int id,int step) {
        statusEvent.id=id;
        statusEvent.step=step;
        EventUtils.postEvent(statusEvent);
    }

    public RequestHandle requestWithKey(Object tag, long id, String key, final DataCallback callback, final Object extra) {
        // The key is forwarded with the vote id to the statistics export endpoint, and only the
        // outcome is delivered.
        return api.exportVoteStatistics(tag, id, key, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                deliverAction(VoteRepository.this, session, callback, extra);
            }
        });
    }




    /**
     * The deliver helpers are static pass-throughs to this instance's inherited parsers. Model
     * helpers call requestModel with the target class, list helpers call requestList, and the ack,
     * status and action helpers call requestData with no class.
     */
    public static void deliverDetail(VoteRepository ins, ApiResult session, Class clazz, ModelCallback callback, Object extra) {
        ins.requestModel(session, clazz, callback, extra);
    }

    public static void deliverAck(VoteRepository ins, ApiResult session, DataCallback callback, Object extra) {
        ins.requestData(session, callback, extra);
    }

    public static void deliverStatus(VoteRepository ins, ApiResult session, DataCallback callback, Object extra) {
        ins.requestData(session, callback, extra);
    }


    public static void deliverShare(VoteRepository ins, ApiResult session, Class clazz, ModelCallback callback, Object extra) {
        ins.requestModel(session, clazz, callback, extra);
    }

    public static void deliverWeixinBind(VoteRepository ins, ApiResult session, Class clazz, ModelCallback callback, Object extra) {
        ins.requestModel(session, clazz, callback, extra);
    }


    /**
     * Visitor stats, visitor count and winner data are all parsed as lists of the class passed in.
     */
    public static void deliverVisitorStats(VoteRepository ins, ApiResult session, Class clazz, ListCallback callback, Object extra) {
        ins.requestList(session, clazz, callback, extra);
    }

    public static void deliverVisitorCount(VoteRepository ins, ApiResult session, Class clazz, ListCallback callback, Object extra) {
        ins.requestList(session, clazz, callback, extra);
    }

    public static void deliverWinner(VoteRepository ins, ApiResult session, Class clazz, ListCallback callback, Object extra) {
        ins.requestList(session, clazz, callback, extra);
    }

    public static void deliverAction(VoteRepository ins, ApiResult session, DataCallback callback, Object extra) {
        ins.requestData(session, callback, extra);
    }
    /**
     * Saving and updating a draft both parse the response into one model of the given class.
     */
    public static void deliverDraftSave(VoteRepository ins, ApiResult session, Class clazz, ModelCallback callback, Object extra) {
        ins.requestModel(session, clazz, callback, extra);
    }
    public static void deliverDraftUpdate(VoteRepository ins, ApiResult session, Class clazz, ModelCallback callback, Object extra) {
        ins.requestModel(session, clazz, callback, extra);
    }
}
