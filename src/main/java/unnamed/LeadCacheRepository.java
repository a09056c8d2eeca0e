/*
 * Fronts the clue endpoints of ClueApi for one campus context. Write calls such as status, level,
 * source or follow-time changes go through requestData with no model type, while reads name the
 * model class to parse. The option lists used for searching and filtering also use a cache
 * obtained for getCampusInfo(): they first hand any cached value to the callback, then start the
 * network request and decide in its handler whether to update the cache and call back again. Each
 * method returns the RequestHandle that apiClient creates for the started request.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadCheckModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadDetailModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadPullRecordModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadTabFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each request method passes its work to apiClient and routes the raw result through the inherited
 * requestData, requestModel, requestPage or requestList helpers, so callers get parsed results and
 * their data object back unchanged.
 */
public class LeadCacheRepository extends ServiceDataRequester {
    /**
     * Built from the same campus context that is given to the superclass.
     */
    public ClueApi apiClient;

    public LeadCacheRepository(CampusContext campusContext) {
        super(campusContext);
        this.apiClient = new ClueApi(campusContext);
    }

    public RequestHandle saveOrUpdateClue(Object tag, long clueId, List<TXCustomFieldsModel.Field> fields, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        // The field list is converted by TXCustomFieldsModel.getSendFields before sending; the
        // reply reaches the caller only through requestData, with no parsed model.
        return this.apiClient.saveOrUpdateClue(tag, clueId, TXCustomFieldsModel.getSendFields(fields), new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle changeFollowStatus(Object tag, long clueId, long statusId, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        // Like the other write calls, the status id is forwarded as given and only requestData
        // handles the reply.
        return this.apiClient.changeFollowStatus(tag, clueId, statusId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle changeIntentionLevel(Object tag, long clueId, long levelId, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        return this.apiClient.changeIntentionLevel(tag, clueId, levelId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle changeSource(Object tag, long clueId, long sourceId, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        return this.apiClient.changeSource(tag, clueId, sourceId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle changeValidStatus(Object tag, long clueId, boolean valid, String invalidReason, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        // The boolean is sent as a number: valid becomes 0 and invalid becomes 1, with
        // invalidReason passed along either way.
        return this.apiClient.changeValidStatus(tag, clueId, valid ? 0 : 1, invalidReason, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle checkClueSave(Object tag, String mobile, String name, final ServiceDataRequester.ModelCallback<TXCLeadCheckModel> modelCallback, final Object data) {
        return this.apiClient.checkClueSave(tag, mobile, name, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // The response is parsed as a TXCLeadCheckModel for the given mobile and name.
                LeadCacheRepository.this.requestModel(apiResult, TXCLeadCheckModel.class, modelCallback, data);
            }
        });
    }

    public RequestHandle pageByBatchKey(Object tag, String batchKey, int pageNum, int pageSize, final ServiceDataRequester.PageCallback<TXCLeadModel> pageCallback, final Object data) {
        // pageNum and pageSize pass through unchanged; requestPage parses each entry as
        // TXCLeadModel.
        return this.apiClient.pageByBatchKey(tag, batchKey, pageNum, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestPage(apiResult, TXCLeadModel.class, pageCallback, data);
            }
        });
    }

    public final List<TXCStudentFieldModel> getDefaultSearchFields() {
        ArrayList arrayList = new ArrayList();
        String[] fieldNames = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.txc_default_student_field_name);
        String[] fieldKeys = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.txc_default_student_field_key);
        // Builds the fallback search field from two parallel string-array resources of names and
        // keys, using only their first entries with the value 0; both arrays must have at least
        // one element.
        arrayList.add(new TXCStudentFieldModel(fieldNames[0], fieldKeys[0], 0));
        return arrayList;
    }

    public RequestHandle getClue(Object tag, long clueId, final ServiceDataRequester.ModelCallback<TXCLeadDetailModel> modelCallback, final Object data) {
        // Parsed as a single TXCLeadDetailModel, while listClueFields below parses its reply for
        // the same id as TXCustomFieldsModel.
        return this.apiClient.getClue(tag, clueId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestModel(apiResult, TXCLeadDetailModel.class, modelCallback, data);
            }
        });
    }

    public RequestHandle listClueFields(Object tag, long clueId, final ServiceDataRequester.ModelCallback<TXCustomFieldsModel> modelCallback, final Object data) {
        return this.apiClient.listClueFields(tag, clueId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestModel(apiResult, TXCustomFieldsModel.class, modelCallback, data);
            }
        });
    }

    public RequestHandle pageClues(Object tag, int pageNum, int tabId, long order, long commonFilter, long followStatus, long intentionLevel, long source, long advisor, long creatorStaffId, Map customs, String keyword, TXCStudentFieldModel keywordField, final ServiceDataRequester.PageCallback<TXCLeadModel> pageCallback, final Object data) {
        // All filter ids, the custom-field map and the keyword with its field are forwarded
        // unchanged; nothing is checked or defaulted here.
        return this.apiClient.pageClues(tag, pageNum, tabId, order, commonFilter, followStatus, intentionLevel, source, advisor, creatorStaffId, customs, keyword, keywordField, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestPage(apiResult, TXCLeadModel.class, pageCallback, data);
            }
        });
    }

    public RequestHandle listPullOrPush(Object tag, long campusId, final ServiceDataRequester.ListCallback<TXCLeadPullRecordModel> listCallback, final Object data) {
        return this.apiClient.listPullOrPush(tag, campusId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // The campus id comes from the caller's argument, and each record is parsed as
                // TXCLeadPullRecordModel.
                LeadCacheRepository.this.requestList(apiResult, TXCLeadPullRecordModel.class, listCallback, data);
            }
        });
    }

    public RequestHandle listSearchField(Object tag, final ServiceDataRequester.ListCallback<TXCStudentFieldModel> listCallback, final Object data) {
        // The anonymous TypeToken subclass keeps the generic List type at run time so the cache
        // can read each element as TXCStudentFieldModel.
        List<TXCStudentFieldModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.search.lead.field.list", new TypeToken<List<TXCStudentFieldModel>>() {
        }.getType());
        // When nothing is cached, the default list is both stored and used, so cachedList below is
        // never null in this method.
        if (list == null) {
            list = getDefaultSearchFields();
            CacheManager.getInstance().getCache(getCampusInfo()).put("txc.cache.search.lead.field.list", list);
        }
        // Deliver the cached fields first, then refresh them from the server
        if (listCallback != null) {
            // A caller with a callback always gets this immediate call, with a fixed non-zero
            // result code rather than the 0 used by the follow-status, level and source lists.
            listCallback.onListResult(RequestResult.create(1012020018L), list, data);
        }
        final List<TXCStudentFieldModel> cachedList = list;
        return this.apiClient.listSearchField(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // The wrapper callback receives requestList's parsed result and decides whether
                // the caller sees it at all.
                LeadCacheRepository.this.requestList(apiResult, TXCStudentFieldModel.class, new ServiceDataRequester.ListCallback<TXCStudentFieldModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXCStudentFieldModel> models, Object callbackData) {
                        // Trace: a success with a list equal to the cached one ends here with no
                        // second callback; a success with a different list replaces the cache and
                        // is forwarded; a failure or a null list reaches the cachedList check,
                        // which is always true here, so it is dropped and the caller keeps the
                        // cached or default list.
                        if (response.code == 0L && models != null) {
                            if (models.equals(cachedList)) {
                                return;
                            }
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.search.lead.field.list", models);
                        } else if (cachedList != null) {
                            return;
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(response, models, callbackData);
                        }
                    }
                }, data);
            }
        });
    }

    public RequestHandle getSearchOption(Object tag, long campusId, final ServiceDataRequester.ListCallback<TXCLeadTabFilterModel> listCallback, final Object data) {
        List<TXCLeadTabFilterModel> list = null;
        // Unlike listSearchField there is no default: with no cache entry, cachedList stays null
        // and no early callback is made.
        if (CacheManager.getInstance().getCache(getCampusInfo()).contains("txc.cache.lead.options.key")) {
            List<TXCLeadTabFilterModel> cachedOptions = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.options.key", new TypeToken<List<TXCLeadTabFilterModel>>() {
            }.getType());
            // An empty cached list is kept as cachedList but not delivered, so the caller's first
            // callback comes from the network.
            if (cachedOptions != null && !cachedOptions.isEmpty() && listCallback != null) {
                listCallback.onListResult(RequestResult.create(1012020018L), cachedOptions, data);
            }
            list = cachedOptions;
        }
        final List<TXCLeadTabFilterModel> cachedList = list;
        return this.apiClient.getSearchOption(tag, campusId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                // The wrapper compares the parsed reply with the options captured before the
                // request started.
                LeadCacheRepository.this.requestList(apiResult, TXCLeadTabFilterModel.class, new ServiceDataRequester.ListCallback<TXCLeadTabFilterModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXCLeadTabFilterModel> models, Object callbackData) {
                        // On success the cache is always overwritten even when the caller is not
                        // notified, and models is dereferenced without a null check.
                        if (response.code == 0L) {
                            // Only notify when the options differ from the cached ones
                            if (!models.equals(cachedList)) {
                                // Example: with a cached empty list and a server reply that is
                                // also empty, the lists compare equal, so the cache is rewritten
                                // and the caller, who got no early callback either, is never
                                // called.
                                if (listCallback != null) {
                                    listCallback.onListResult(response, models, callbackData);
                                }
                            }
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.options.key", models);
                        } else if (listCallback != null) {
                            // Failures are always forwarded, even when cached options were already
                            // delivered.
                            listCallback.onListResult(response, models, callbackData);
                        }
                    }
                }, data);
            }
        });
    }

    public RequestHandle listFollowStatus(Object tag, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object data) {
        // Follow status, intention level and source share one pattern: any cached list is
        // delivered first with result code 0, then the server reply is always forwarded and, on
        // success, replaces the cache, so a caller can receive two successful callbacks.
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.follow.status", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        if (list != null && listCallback != null) {
            // A cached empty list is still delivered, since only null is checked.
            listCallback.onListResult(RequestResult.create(0L), list, data);
        }
        return this.apiClient.listFollowStatus(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXAttrModel> models, Object callbackData) {
                        if (response.code == 0L) {
                            // On failure the cache keeps its old value while the failure is still
                            // forwarded below.
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.follow.status", models);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(response, models, callbackData);
                        }
                    }
                }, data);
            }
        });
    }

    public RequestHandle listIntentionLevel(Object tag, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object data) {
        // Same cache-then-network flow as listFollowStatus, under its own cache key.
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.intention.level", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        if (list != null && listCallback != null) {
            listCallback.onListResult(RequestResult.create(0L), list, data);
        }
        return this.apiClient.listIntentionLevel(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXAttrModel> models, Object callbackData) {
                        if (response.code == 0L) {
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.intention.level", models);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(response, models, callbackData);
                        }
                    }
                }, data);
            }
        });
    }

    public RequestHandle listClueSource(Object tag, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object data) {
        // Same cache-then-network flow as listFollowStatus, under the source cache key.
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.source", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        if (list != null && listCallback != null) {
            listCallback.onListResult(RequestResult.create(0L), list, data);
        }
        return this.apiClient.listClueSource(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXAttrModel> models, Object callbackData) {
                        if (response.code == 0L) {
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.source", models);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(response, models, callbackData);
                        }
                    }
                }, data);
            }
        });
    }

    /**
     * Like the other write calls, the outcome reaches the caller only through requestData.
     */
    public RequestHandle pullClue(Object tag, long clueId, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        return this.apiClient.pullClue(tag, clueId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle removeClue(Object tag, long clueId, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        return this.apiClient.removeClue(tag, clueId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }

    public RequestHandle updateNextFollowTime(Object tag, long clueId, long timestamp, final ServiceDataRequester.DataCallback dataCallback, final Object data) {
        // timestamp is forwarded unchanged; no unit conversion or range check happens here.
        return this.apiClient.updateNextFollowTime(tag, clueId, timestamp, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, data);
            }
        });
    }
}
