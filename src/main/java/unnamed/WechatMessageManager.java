/*
 * Wraps the school message API for one campus: sending and previewing messages, paging sent
 * records and their receivers, loading read statistics and a banner, and keeping message drafts in
 * the campus cache. Each request method passes a listener to messageApi. When the listener fires,
 * it turns the ApiResult into a model or list through requestModel or requestList before it
 * reaches the caller's callback. Drafts live in draftList, loaded lazily from the cache by
 * getDraftList and written back whole after each change, followed by an EmptyHolder event. A
 * successful send posts a MessageEvent.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessagePreviewModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageRecordStaticsModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WechatMessageManager extends ServiceDataRequester {

    public SchoolMsgRequest messageApi;
    /**
     * Null until getDraftList first runs; after that it is the same list object that saveDraft and
     * removeDraft edit and write back.
     */
    public List<TXMWechatMessageModel> draftList;

    public WechatMessageManager(CampusContext campusContext) {
        super(campusContext);
        messageApi = new SchoolMsgRequest(campusContext);
    }

    /********************** modify data **********************/
    public void saveDraft(TXMWechatMessageModel message) {
        if (message == null) return;
        draftList = getDraftList();
        if (draftList == null) draftList = new ArrayList<>();
        // Only the first draft with the same id is removed; the loop breaks right after, so the
        // list is never iterated after being changed.
        for (TXMWechatMessageModel temp : draftList) {
            if (temp.id == message.id) {
                draftList.remove(temp);
                break;
            }
        }
        // Inserting at index 0 keeps the most recently saved draft first, and a re-saved draft
        // moves to the front.
        draftList.add(0, message);
        CacheManager.getInstance().forCampus(getCampusInfo())
                .saveList("txm.cache.wechat.message.draft.list", draftList);
        notifyDraftChanged();
    }

    public void removeDraft(TXMWechatMessageModel message) {
        if (message == null) return;
        draftList = getDraftList();
        // With no cached list there is nothing to remove, so nothing is saved and no event is
        // posted. Otherwise the list is saved and the event posted even when no id matched.
        if (draftList == null) return;
        for (TXMWechatMessageModel temp : draftList) {
            if (temp.id == message.id) {
                draftList.remove(temp);
                break;
            }
        }
        CacheManager.getInstance().forCampus(getCampusInfo())
                .saveList("txm.cache.wechat.message.draft.list", draftList);
        notifyDraftChanged();
    }

    public RequestHandle sendMessage(final Object tag, TXMWechatMessageModel model,
                                     final ModelCallback<TXMWechatMessageModel> callback) {
        // model and its receiversModel are dereferenced here, so both must be non-null.
        RequestHandle handle = messageApi.sendMessage(tag, model.getType(), model.getReceiverType(),
                model.receiversModel.studentList, model.receiversModel.studentGroupList,
                model.receiversModel.classList, model.receiversModel.fanList, model.receiversModel.fanGroupList,
                model.title, model.catalog, model.content, model.audio, model.imageList,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                        requestModel(apiResult, TXMWechatMessageModel.class, new ModelCallback<TXMWechatMessageModel>() {
                            @Override
                            public void onModelResult(RequestResult rt, TXMWechatMessageModel o, Object pagination) {
                                // A MessageEvent is posted only for a result with code 0 and a
                                // parsed model, and before the caller's callback, which may be
                                // null.
                                if (0L == rt.code && o != null) {
                                    postMessageSent(o);
                                }
                                if (callback != null) {
                                    callback.onModelResult(rt, o, pagination);
                                }
                            }
                        }, null);
                    }
                });
        return handle;
    }

    /********************** request data **********************/
    public RequestHandle listMessages(final Object tag, final int page, int pageSize,
            final ListCallback<TXMWechatMessageModel> callback) {
        // page is final so the listener can pass it to requestList along with the result.
        RequestHandle handle = messageApi.getRecordList(tag, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                requestList(apiResult, TXMWechatMessageModel.class, callback, page);
            }
        });
        return handle;
    }

    public RequestHandle previewMessage(Object tag, TXMWechatMessageModel model, final ModelCallback<TXMWechatMessagePreviewModel> callback) {
        RequestHandle handle = messageApi.generateViewUrl(tag, model.getType(), model.getReceiverType(),
                model.senderName, model.title, model.catalog, model.content, model.audio, model.imageList,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                        requestModel(apiResult, TXMWechatMessagePreviewModel.class, callback, null);
                    }
                });
        return handle;
    }

    public RequestHandle listStudentReceivers(Object tag, long msid, int viewStatus, final int page,
            final ListCallback<TXMStudentReceiverModel> callback) {
        // The page size is fixed at 20 here, unlike listMessages where the caller chooses it.
        RequestHandle handle = messageApi.getViewStatusList(tag, msid, viewStatus, page,
                20, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                        requestList(apiResult, TXMStudentReceiverModel.class, callback, page);
                    }
                });
        return handle;
    }

    public RequestHandle loadRecordStatistics(Object tag, long msid, final ModelCallback<TXMWechatMessageRecordStaticsModel> callback) {
        RequestHandle handle = messageApi.getViewStatistics(tag, msid, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                requestModel(apiResult, TXMWechatMessageRecordStaticsModel.class, callback, null);
            }
        });
        return handle;
    }

    public RequestHandle loadBanner(Object tag, final ModelCallback<TXMWechatMessageBannerModel> callback) {
        // A cached banner is delivered first, with a made-up code 0 result, so the caller can show
        // it before the network answers.
        final TXMWechatMessageBannerModel banner = CacheManager.getInstance().forCampus(getCampusInfo())
                .getObject("txm.cache.wechat.message.banner.info", TXMWechatMessageBannerModel.class);
        if (banner != null && callback != null) {
            callback.onModelResult(RequestResult.fromCode(0L), banner, null);
        }
        return messageApi.getBanner(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo paginationInfo) {
                requestModel(apiResult, TXMWechatMessageBannerModel.class, new ModelCallback<TXMWechatMessageBannerModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXMWechatMessageBannerModel o, Object pagination) {
                        if (0L == rt.code && o != null) {
                            // A fetched banner equal to the cached one is neither saved nor
                            // delivered again. With cached banner A, fetching A gives one callback
                            // in all, while fetching B saves B and gives a second callback with B.
                            if (o.equals(banner)) return;
                            CacheManager.getInstance().forCampus(getCampusInfo())
                                    .save("txm.cache.wechat.message.banner.info", o);
                        } else if (banner != null) {
                            // A failed request is hidden when a cached banner was already
                            // delivered; with no cache the failure reaches the callback.
                            return;
                        }
                        if (callback != null) {
                            callback.onModelResult(rt, o, pagination);
                        }
                    }
                }, null);
            }
        });
    }

    /********************** getter **********************/
    public List<TXMWechatMessageModel> getDraftList() {
        // Reads the cache only while draftList is null. If this still yields null, later calls try
        // the cache again, and saveDraft starts a new list.
        if (draftList == null)
            draftList = CacheManager.getInstance()
                    .forCampus(getCampusInfo())
                    .getList("txm.cache.wechat.message.draft.list", new TypeToken<List<TXMWechatMessageModel>>() {
                    }.getType());
        return draftList;
    }

    /********************** notification **********************/
    public void postMessageSent(TXMWechatMessageModel model) {
        // isAdd true marks a single new message in message, while postMessageListChanged uses
        // isAdd false with the whole list in messageList.
        MessageEvent event = new MessageEvent();
        event.isAdd = true;
        event.message = model;
        EventUtils.postEvent(event);
    }
    public void postMessageListChanged(List<TXMWechatMessageModel> messageList) {
        MessageEvent event = new MessageEvent();
        event.isAdd = false;
        event.messageList = messageList;
        EventUtils.postEvent(event);
    }
    public final void notifyDraftChanged() {
        // The event carries no data; listeners must call getDraftList to see the current drafts.
        EmptyHolder event = new EmptyHolder();
        EventUtils.postEvent(event);
    }


}
