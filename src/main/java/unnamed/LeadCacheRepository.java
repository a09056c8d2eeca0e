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
 * their obj2 tag back unchanged.
 */
public class LeadCacheRepository extends ServiceDataRequester {
    public ClueApi apiClient;

    public LeadCacheRepository(CampusContext campusContext) {
        super(campusContext);
        this.apiClient = new ClueApi(campusContext);
    }

    /**
     * The field list is reduced by TXCustomFieldsModel.getSendFields before sending, so the server
     * receives that reduced form rather than the raw list.
     */
    public RequestHandle saveOrUpdateClue(Object obj, long j, List<TXCustomFieldsModel.Field> list, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.saveOrUpdateClue(obj, j, TXCustomFieldsModel.getSendFields(list), new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle changeFollowStatus(Object obj, long j, long j2, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.changeFollowStatus(obj, j, j2, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle changeIntentionLevel(Object obj, long j, long j2, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.changeIntentionLevel(obj, j, j2, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle changeSource(Object obj, long j, long j2, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.changeSource(obj, j, j2, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle changeValidStatus(Object obj, long j, boolean z, String str, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        // The flag is inverted on the wire: true is sent as 0 and false as 1.
        return this.apiClient.changeValidStatus(obj, j, z ? 0 : 1, str, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle checkClueSave(Object obj, String str, String str2, final ServiceDataRequester.ModelCallback<TXCLeadCheckModel> modelCallback, final Object obj2) {
        return this.apiClient.checkClueSave(obj, str, str2, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestModel(apiResult, TXCLeadCheckModel.class, modelCallback, obj2);
            }
        });
    }

    public RequestHandle pageByBatchKey(Object obj, String str, int i2, int i3, final ServiceDataRequester.PageCallback<TXCLeadModel> pageCallback, final Object obj2) {
        return this.apiClient.pageByBatchKey(obj, str, i2, i3, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestPage(apiResult, TXCLeadModel.class, pageCallback, obj2);
            }
        });
    }

    /**
     * Only the first entry of each resource array is used, so both arrays must have at least one
     * element; the name and key at index 0 are expected to be a matching pair.
     */
    public final List<TXCStudentFieldModel> getDefaultSearchFields() {
        ArrayList arrayList = new ArrayList();
        String[] stringArray = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.txc_default_student_field_name);
        String[] stringArray2 = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.txc_default_student_field_key);
        arrayList.add(new TXCStudentFieldModel(stringArray[0], stringArray2[0], 0));
        return arrayList;
    }

    public RequestHandle getClue(Object obj, long j, final ServiceDataRequester.ModelCallback<TXCLeadDetailModel> modelCallback, final Object obj2) {
        return this.apiClient.getClue(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestModel(apiResult, TXCLeadDetailModel.class, modelCallback, obj2);
            }
        });
    }

    public RequestHandle listClueFields(Object obj, long j, final ServiceDataRequester.ModelCallback<TXCustomFieldsModel> modelCallback, final Object obj2) {
        return this.apiClient.listClueFields(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestModel(apiResult, TXCustomFieldsModel.class, modelCallback, obj2);
            }
        });
    }

    public RequestHandle pageClues(Object obj, int i2, int i3, long j, long j2, long j3, long j4, long j5, long j6, long j7, Map map, String str, TXCStudentFieldModel tXCStudentFieldModel, final ServiceDataRequester.PageCallback<TXCLeadModel> pageCallback, final Object obj2) {
        return this.apiClient.pageClues(obj, i2, i3, j, j2, j3, j4, j5, j6, j7, map, str, tXCStudentFieldModel, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestPage(apiResult, TXCLeadModel.class, pageCallback, obj2);
            }
        });
    }

    public RequestHandle listPullOrPush(Object obj, long j, final ServiceDataRequester.ListCallback<TXCLeadPullRecordModel> listCallback, final Object obj2) {
        return this.apiClient.listPullOrPush(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXCLeadPullRecordModel.class, listCallback, obj2);
            }
        });
    }

    public RequestHandle listSearchField(Object obj, final ServiceDataRequester.ListCallback<TXCStudentFieldModel> listCallback, final Object obj2) {
        // A missing cache entry is replaced by the default fields and written back at once, so
        // cachedList below is never null on this path.
        List<TXCStudentFieldModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.search.lead.field.list", new TypeToken<List<TXCStudentFieldModel>>() {
        }.getType());
        if (list == null) {
            list = getDefaultSearchFields();
            CacheManager.getInstance().getCache(getCampusInfo()).put("txc.cache.search.lead.field.list", list);
        }
        // Deliver the cached fields first, then refresh them from the server
        if (listCallback != null) {
            // The cached or default list is always delivered first, with the fixed code 1012020018
            // rather than 0, so callers can tell the local result from the server result.
            listCallback.onListResult(ApiResponse2.create(1012020018L), list, obj2);
        }
        final List<TXCStudentFieldModel> cachedList = list;
        return this.apiClient.listSearchField(obj, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXCStudentFieldModel.class, new ServiceDataRequester.ListCallback<TXCStudentFieldModel>() {
                    @Override
                    public void onListResult(ApiResponse2 apiResponse2, List<TXCStudentFieldModel> list2, Object obj3) {
                        // A successful server list that equals the cached one is dropped, so the
                        // caller is not notified twice with the same data.
                        if (apiResponse2.code == 0L && list2 != null) {
                            if (list2.equals(cachedList)) {
                                return;
                            }
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.search.lead.field.list", list2);
                        } else if (cachedList != null) {
                            return;
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(apiResponse2, list2, obj3);
                        }
                    }
                }, obj2);
            }
        });
    }

    public RequestHandle getSearchOption(Object obj, long j, final ServiceDataRequester.ListCallback<TXCLeadTabFilterModel> listCallback, final Object obj2) {
        List<TXCLeadTabFilterModel> list = null;
        // The cache is read only when the key exists, and the cached list is delivered only if it
        // is non-empty; an empty cached list still counts as cachedList for the comparison below.
        if (CacheManager.getInstance().getCache(getCampusInfo()).contains("txc.cache.lead.options.key")) {
            List<TXCLeadTabFilterModel> list2 = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.options.key", new TypeToken<List<TXCLeadTabFilterModel>>() {
            }.getType());
            if (list2 != null && !list2.isEmpty() && listCallback != null) {
                listCallback.onListResult(ApiResponse2.create(1012020018L), list2, obj2);
            }
            list = list2;
        }
        final List<TXCLeadTabFilterModel> cachedList = list;
        return this.apiClient.getSearchOption(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXCLeadTabFilterModel.class, new ServiceDataRequester.ListCallback<TXCLeadTabFilterModel>() {
                    @Override
                    public void onListResult(ApiResponse2 apiResponse2, List<TXCLeadTabFilterModel> list3, Object obj3) {
                        // On success the cache is always overwritten even when the caller is not
                        // notified, and list3 is dereferenced without a null check.
                        if (apiResponse2.code == 0L) {
                            // Only notify when the options differ from the cached ones
                            if (!list3.equals(cachedList)) {
                                if (listCallback != null) {
                                    listCallback.onListResult(apiResponse2, list3, obj3);
                                }
                            }
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.options.key", list3);
                        } else if (listCallback != null) {
                            listCallback.onListResult(apiResponse2, list3, obj3);
                        }
                    }
                }, obj2);
            }
        });
    }

    public RequestHandle listFollowStatus(Object obj, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object obj2) {
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.follow.status", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        // Cached values are delivered with code 0, so the caller cannot tell them apart from the
        // server reply that always follows.
        if (list != null && listCallback != null) {
            listCallback.onListResult(ApiResponse2.create(0L), list, obj2);
        }
        return this.apiClient.listFollowStatus(obj, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(ApiResponse2 apiResponse2, List<TXAttrModel> list2, Object obj3) {
                        // Only a successful reply replaces the cache; the server result is
                        // forwarded whether or not it succeeded.
                        if (apiResponse2.code == 0L) {
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.follow.status", list2);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(apiResponse2, list2, obj3);
                        }
                    }
                }, obj2);
            }
        });
    }

    public RequestHandle listIntentionLevel(Object obj, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object obj2) {
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.intention.level", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        if (list != null && listCallback != null) {
            listCallback.onListResult(ApiResponse2.create(0L), list, obj2);
        }
        return this.apiClient.listIntentionLevel(obj, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(ApiResponse2 apiResponse2, List<TXAttrModel> list2, Object obj3) {
                        // Only a successful reply replaces the cache; the server result is
                        // forwarded whether or not it succeeded.
                        if (apiResponse2.code == 0L) {
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.intention.level", list2);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(apiResponse2, list2, obj3);
                        }
                    }
                }, obj2);
            }
        });
    }

    public RequestHandle listClueSource(Object obj, final ServiceDataRequester.ListCallback<TXAttrModel> listCallback, final Object obj2) {
        List<TXAttrModel> list = CacheManager.getInstance().getCache(getCampusInfo()).get("txc.cache.lead.source", new TypeToken<List<TXAttrModel>>() {
        }.getType());
        if (list != null && listCallback != null) {
            listCallback.onListResult(ApiResponse2.create(0L), list, obj2);
        }
        return this.apiClient.listClueSource(obj, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestList(apiResult, TXAttrModel.class, new ServiceDataRequester.ListCallback<TXAttrModel>() {
                    @Override
                    public void onListResult(ApiResponse2 apiResponse2, List<TXAttrModel> list2, Object obj3) {
                        // Only a successful reply replaces the cache; the server result is
                        // forwarded whether or not it succeeded.
                        if (apiResponse2.code == 0L) {
                            CacheManager.getInstance().getCache(LeadCacheRepository.this.getCampusInfo()).put("txc.cache.lead.source", list2);
                        }
                        if (listCallback != null) {
                            listCallback.onListResult(apiResponse2, list2, obj3);
                        }
                    }
                }, obj2);
            }
        });
    }

    public RequestHandle pullClue(Object obj, long j, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.pullClue(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle removeClue(Object obj, long j, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.removeClue(obj, j, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }

    public RequestHandle updateNextFollowTime(Object obj, long j, long j2, final ServiceDataRequester.DataCallback dataCallback, final Object obj2) {
        return this.apiClient.updateNextFollowTime(obj, j, j2, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                LeadCacheRepository.this.requestData(apiResult, dataCallback, obj2);
            }
        });
    }
}
