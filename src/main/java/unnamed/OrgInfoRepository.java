/*
 * Reads and writes one campus's organisation data through OrgInfoApi, using the campus-scoped
 * store from CacheManager as a fast first answer. Each read first hands any cached copy to the
 * callback, then starts the request. When the reply arrives, it is parsed through the inherited
 * requestModel, requestList or requestData helper, the result is forwarded, and the cache is
 * refreshed on code 0. Every request method returns the RequestHandle of its api call. A boolean
 * in the same store tracks whether the website-management guide is still due.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSBasicInfoModel;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSOrgShareInfoModel;
import com.baijiahulian.tianxiao.netschool.sdk.model.TXNSPhotoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrgInfoRepository extends ServiceDataRequester {
    /**
     * Built from the same CampusContext as the superclass, so requests and cache access target one
     * campus.
     */
    public OrgInfoApi api;

    public OrgInfoRepository(CampusContext campusContext) {
        super(campusContext);
        api = new OrgInfoApi(campusContext);
    }

    /**
     * True until markWebsiteManagementEnabled stores the flag; a missing flag reads as false, so a
     * fresh campus cache reports the guide as needed.
     */
    public boolean isWebsiteManagementGuideNeeded() {
        return !CacheManager.getInstance().getCache(getCampusInfo()).getBoolean("txns_key_website_management_new", false);
    }

    /**
     * Sends the logo storage id, introduction, joined tags string and address. On the reply, the
     * caller is told first, and only on code 0 is the model post-processed and cached.
     */
    public RequestHandle saveBasicInfo(Object tag, final TXNSBasicInfoModel txnsBasicInfoModel, final DataCallback dataCallback) {
        return api.updateOrgInfo(tag, txnsBasicInfoModel.logoStorageId,
                txnsBasicInfoModel.introduce, txnsBasicInfoModel.getTagsStr(),
                txnsBasicInfoModel.address, new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                        requestData(apiResult, new DataCallback() {
                            @Override
                            public void onDataBack(RequestResult apiResponse, Object data) {
                                // All success work sits inside this check, so with a null callback
                                // neither the account logo nor the cache is updated.
                                if (dataCallback != null) {
                                    dataCallback.onDataBack(apiResponse, data);
                                    if (apiResponse.code == 0) {
                                        // Rewrites the caller's own model in place after the
                                        // callback has run. The callback therefore saw the
                                        // unresolved url, while the cached copy gets the resolved
                                        // one.
                                        txnsBasicInfoModel.logoUrl = AvatarUrlHelper.getInstance().resolveUrl(txnsBasicInfoModel.logoUrl);
                                        // Pushes the new logo to the account only when this
                                        // repository's campus equals the id from getCampusId2.
                                        if (getCampusInfo().getCampusId() == TXAccountManager.getInstance().getCampusId2()) {
                                            TXAccountManager.getInstance().updateCampusLogo(txnsBasicInfoModel.logoUrl);
                                        }
                                        // Same key that getBasicInfo reads, so the next load
                                        // returns this edited model at once.
                                        CacheManager.getInstance().getCache(getCampusInfo()).putObject("txns.cache.basic.info.key.v2", txnsBasicInfoModel);
                                    }
                                }
                            }
                        }, null);
                    }
                });
    }

    public RequestHandle addPhoto(Object tag, long storageId, final ModelCallback<TXNSPhotoModel> modelCallback) {
        return api.addPhoto(tag, storageId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXNSPhotoModel.class, new ModelCallback<TXNSPhotoModel>() {
                    @Override
                    public void onModelResult(RequestResult apiResponse, TXNSPhotoModel txnsPhotoModel, Object data) {
                        if (modelCallback != null) {
                            modelCallback.onModelResult(apiResponse, txnsPhotoModel, data);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle deletePhotos(Object tag, final String ids, final DataCallback dataCallback) {
        return api.deletePhotos(tag, ids, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult apiResponse, Object data) {
                        if (dataCallback != null) {
                            dataCallback.onDataBack(apiResponse, data);
                        }
                    }
                }, ids);
            }
        });
    }

    /**
     * Can answer twice: once synchronously from the cache before the request starts, and again
     * when the server replies. A code-0 reply overwrites the cache, but only when a callback was
     * given.
     */
    public RequestHandle getBasicInfo(Object tag, final ModelCallback<TXNSBasicInfoModel> modelCallback) {
        //先从缓存加载
        ICacheIterator iCacheIterator = CacheManager.getInstance().getCache(getCampusInfo());
        Object obj = iCacheIterator.getObject("txns.cache.basic.info.key.v2", TXNSBasicInfoModel.class);
        if (obj != null) {
            TXNSBasicInfoModel txnsBasicInfoModel = (TXNSBasicInfoModel) obj;
            // The cached copy is reported with the fixed code 1012020018 instead of 0; the server
            // reply follows later.
            modelCallback.onModelResult(RequestResult.fromCode(1012020018), txnsBasicInfoModel, null);
        }

        return api.getOrgInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXNSBasicInfoModel.class, new ModelCallback<TXNSBasicInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult apiResponse, TXNSBasicInfoModel txnsBasicInfoModel, Object data) {
                        if (modelCallback != null) {
                            modelCallback.onModelResult(apiResponse, txnsBasicInfoModel, null);
                            if (apiResponse.code == 0) {
                                CacheManager.getInstance().getCache(getCampusInfo()).putObject("txns.cache.basic.info.key.v2", txnsBasicInfoModel);
                            }
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Uses the same cache-then-network pattern as getBasicInfo, but here a code-0 list is cached
     * even when listCallback is null.
     */
    public RequestHandle getPhotoList(Object tag, final ListCallback<TXNSPhotoModel> listCallback) {
        //先从缓存加载
        ICacheIterator iCacheIterator = CacheManager.getInstance().getCache(getCampusInfo());
        // The anonymous TypeToken subclass keeps List<TXNSPhotoModel> as a runtime type, which
        // List.class cannot express because of generic erasure.
        List<TXNSPhotoModel> photos = iCacheIterator.getByType("txns.cache.photo.list.key.v2", new TypeToken<List<TXNSPhotoModel>>() {
        }.getType());
        if (photos != null) {
            listCallback.onListResult(RequestResult.fromCode(1012020018), photos, null);
        }
        return api.listPhotos(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXNSPhotoModel.class, new ListCallback<TXNSPhotoModel>() {
                    @Override
                    public void onListResult(RequestResult apiResponse, List<TXNSPhotoModel> list, Object data) {
                        if (listCallback != null) {
                            listCallback.onListResult(apiResponse, list, data);
                        }
                        if (apiResponse.code == 0) {
                            CacheManager.getInstance().getCache(getCampusInfo()).putList("txns.cache.photo.list.key.v2", list);
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Shares its cache key with HelpCenterRepository.getOrgInfo and OrgInfoCallback, so one JSON
     * entry is read and written through different model classes. The cached copy is delivered with
     * code 0.
     */
    public RequestHandle getOrgShareInfo(Object tag, final ModelCallback<TXNSOrgShareInfoModel> modelCallback) {
        final String key = "txp.cache.org.info.key.v2";
        // This snapshot, taken before the request, is also what the reply is compared with, even
        // if the cache changes in the meantime.
        String orgInfoJson = CacheManager.getInstance().getCache(getCampusInfo()).getString(key, "");
        TXNSOrgShareInfoModel txnsOrgShareInfoModel = JsonUtils.fromJson(orgInfoJson, TXNSOrgShareInfoModel.class);
        if (txnsOrgShareInfoModel != null) {
            modelCallback.onModelResult(RequestResult.fromCode(0), txnsOrgShareInfoModel, null);
        }
        return api.getOrgBase(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXNSOrgShareInfoModel.class, new ModelCallback<TXNSOrgShareInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult apiResponse, TXNSOrgShareInfoModel txnsOrgShareInfoModel, Object data) {
                        // Example: the cache holds model A. A code-0 reply of A returns early, so
                        // the caller sees A once. A reply of B is written to the cache and
                        // delivered. A non-zero code skips the cache and is delivered as is.
                        if (apiResponse.code == 0) {
                            TXNSOrgShareInfoModel cacheValue = JsonUtils.fromJson(orgInfoJson, TXNSOrgShareInfoModel.class);
                            // A null on either side counts as a change, so the reply is cached and
                            // delivered.
                            if (cacheValue == null || txnsOrgShareInfoModel == null || !cacheValue.equals(txnsOrgShareInfoModel)) {
                                CacheManager.getInstance().getCache(getCampusInfo()).putString(key, JsonUtils.toJson(txnsOrgShareInfoModel));
                            } else {
                                return;
                            }
                        }
                        if (modelCallback != null) {
                            modelCallback.onModelResult(apiResponse, txnsOrgShareInfoModel, null);
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Template urls are built from the api's base url for the deploy environment current at call
     * time.
     */
    public String getTemplateListUrl() {
        return api.getBaseUrl(TXDeployManager.getEnvironment()) + "/template/list.do";
    }

    public String getTemplatePreviewUrl() {
        return api.getBaseUrl(TXDeployManager.getEnvironment()) + "/template/preview.do";
    }

    public void markWebsiteManagementEnabled() {
        CacheManager.getInstance().getCache(getCampusInfo()).putBoolean("txns_key_website_management_new", true);
    }
}
