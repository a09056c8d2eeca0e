/*
 * Every request method calls one ActivityApi endpoint and, when the answer arrives, passes the raw
 * result with the caller's callback, a model class where one is parsed and an optional extra to an
 * inherited helper: dispatchResult for one model, requestList for a list, requestData when no
 * model is parsed. create and update wrap the caller's callback so that a zero code first posts
 * the shared PartyStateEvent, and create also removes the cached draft, before the caller hears
 * back. Drafts sit under one fixed key in the cache chosen by the current campus info.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyEnrollItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyMakingModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMShareModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;

/**
 * Party (event) data service: wraps ActivityApi, parses its results into models, keeps the party
 * being made as a draft in the campus cache and tells the activity list about changes.
 */
public class PartyMakingRepository extends Callbacks {

    /**
     * Fixed key, so each campus cache holds at most one draft, and entries stored under any other
     * key are not read.
     */
    public static final String DRAFT_KEY = "txm.cache.party.making.draft.key.v2";

    public ActivityApi partyApi;
    /**
     * One event object is reused for every post; saveStatus overwrites its code first, so a
     * receiver that keeps an earlier event later sees the newest code.
     */
    public PartyStateEvent stateEvent;

    public PartyMakingRepository(CampusContext campusContext) {
        super(campusContext);
        partyApi = new ActivityApi(campusContext);
        stateEvent = new PartyStateEvent();
    }

    public RequestHandle loadPartyDetail(Object tag, long partyId, final ItemCallback<TXMPartyDetailModel> callback, final Object extra) {
        return partyApi.getActivityDetail(tag, partyId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The model class tells dispatchResult what type to build from the result; extra
                // goes along as the caller gave it.
                dispatchResult(result, TXMPartyDetailModel.class, callback, extra);
            }
        });
    }

    public RequestHandle loadShareInfo(Object tag, long partyId, final ItemCallback<TXMShareModel> callback) {
        return partyApi.getActivityShare(tag, partyId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Share info takes no extra, so null is passed.
                dispatchResult(result, TXMShareModel.class, callback, null);
            }
        });
    }

    public RequestHandle changePartyStatus(Object tag, long partyId, int status, final DataCallback callback, final Object extra) {
        return partyApi.updateActivityStatus(tag, partyId, status, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // requestData gets no model class here, unlike the detail and share loads.
                requestData(result, callback, extra);
            }
        });
    }

    public RequestHandle deleteParty(Object tag, long partyId, final DataCallback callback) {
        return partyApi.deleteActivity(tag, partyId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, null);
            }
        });
    }

    public RequestHandle getEnrollList(Object tag, long partyId, long lastEnrollId, final ListCallback<TXMPartyEnrollItemModel> callback, final Object extra) {
        return partyApi.getEnrollList(tag, partyId, lastEnrollId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Each enrolment item is parsed as TXMPartyEnrollItemModel; lastEnrollId is sent
                // to the API as given.
                requestList(result, TXMPartyEnrollItemModel.class, callback, extra);
            }
        });
    }

    public RequestHandle exportEnrollList(Object tag, long partyId, String email, final DataCallback callback, final Object extra) {
        return partyApi.exportActivities(tag, partyId, email, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, extra);
            }
        });
    }

    public RequestHandle fetchVisitorCounts(Object tag, long partyId, final ListCallback<TXMVisitorCountDataModel> callback, final Object extra) {
        return partyApi.getAccessStatistics(tag, partyId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXMVisitorCountDataModel.class, callback, extra);
            }
        });
    }

    /**
     * Publishes a new party; on success the draft is dropped and the activity list reloads.
     */
    public RequestHandle create(Object tag, TXMPartyMakingModel model, final ItemCallback<TXMPartyMakingModel> callback) {
        // The three times are sent as getMillis() values, so startTime, endTime and deadlineTime
        // must be non-null or this throws NullPointerException before any request is sent; the
        // list fields go as strings built by the model.
        return partyApi.addActivity(tag, model.templateId, model.templateTypeId, model.theme,
                model.startTime.getMillis(), model.endTime.getMillis(), model.deadlineTime.getMillis(),
                model.addressDetail, model.getDetailExplainListString(), model.getSignUpFillListString(),
                model.personCount, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        // The caller's callback is wrapped so the cleanup happens before it runs,
                        // and the caller still gets the same response, model and data.
                        dispatchResult(result, TXMPartyMakingModel.class, new ItemCallback<TXMPartyMakingModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXMPartyMakingModel saved, Object data) {
                                // Code 0 is the only success case; on any other code the draft
                                // stays cached and no event is posted.
                                if (response.code == 0) {
                                    // Dropped first, so this campus's draft no longer shows once
                                    // the new party exists.
                                    deleteDraft();
                                    saveStatus(0);
                                }
                                callback.onModelResult(response, saved, data);
                            }
                        }, null);
                    }
                });
    }

    public RequestHandle update(Object tag, TXMPartyMakingModel model, final ItemCallback<TXMPartyMakingModel> callback) {
        // Unlike create, this sends model.id and leaves any cached draft alone, so editing an
        // existing party does not touch the draft.
        return partyApi.modifyActivity(tag, model.id, model.templateId, model.templateTypeId, model.theme,
                model.startTime.getMillis(), model.endTime.getMillis(), model.deadlineTime.getMillis(),
                model.addressDetail, model.getDetailExplainListString(), model.getSignUpFillListString(),
                model.personCount, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        dispatchResult(result, TXMPartyMakingModel.class, new ItemCallback<TXMPartyMakingModel>() {
                            @Override
                            public void onModelResult(RequestResult response, TXMPartyMakingModel saved, Object data) {
                                if (response.code == 0) {
                                    saveStatus(0);
                                }
                                callback.onModelResult(response, saved, data);
                            }
                        }, null);
                    }
                });
    }

    /** The kept draft, or null when there is none. */
    public TXMPartyMakingModel getDraft() {
        // Looked up in the cache for the current campus info, so a draft saved under another
        // campus is not found here.
        return CacheManager.getInstance().forCampus(getCampusInfo()).get(DRAFT_KEY, TXMPartyMakingModel.class);
    }

    public boolean hasDraft() {
        // Same lookup as getDraft, tested for null.
        return CacheManager.getInstance().forCampus(getCampusInfo()).get(DRAFT_KEY, TXMPartyMakingModel.class) != null;
    }

    public void saveDraft(TXMPartyMakingModel model) {
        // Replaces any earlier draft for this campus, since the key never changes.
        CacheManager.getInstance().forCampus(getCampusInfo()).put(DRAFT_KEY, model);
    }

    public void deleteDraft() {
        CacheManager.getInstance().forCampus(getCampusInfo()).remove(DRAFT_KEY);
    }

    /**
     * Tells the activity list that a party changed: 0 or more reloads it, a negative code resets
     * its filters.
     */
    public void saveStatus(int code) {
        stateEvent.code = code;
        EventUtils.postEvent(stateEvent);
    }

    /**
     * Same as saveStatus(0): asks receivers to reload without any change made here.
     */
    public void reload() {
        saveStatus(0);
    }
}
