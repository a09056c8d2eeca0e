/*
 * Wraps the address API calls and turns each raw ApiResult into typed callbacks through the
 * inherited requestModel, requestData and requestList helpers. The two list lookups first pass any
 * non-empty cached copy to a separate cached callback, then fetch from the server and overwrite
 * the cache when the response code is 0. Address lists use the per-campus cache under a fixed key.
 * Area lists are stored as JSON in LocalCache under a key built from the parent id and level.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXAreaModel;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddressRepository extends ServiceDataRequester {

    public AddressApi remoteSource;

    public AddressRepository(CampusContext context) {
        super(context);
        remoteSource = new AddressApi(context);
    }

    /**
     * Posts the new address through addAddress and parses the response into a TXMapAddressModel
     * for the callback.
     */
    public RequestHandle requestAddress(Object tag, TXMapAddressModel address, final ModelCallback<TXMapAddressModel> callback) {
        return remoteSource.addAddress(tag, address, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXMapAddressModel.class, callback, null);
            }
        });
    }

    /**
     * Sends the id to the remote deleteAddress call and reports the outcome as plain data, with no
     * model.
     */
    public RequestHandle requestAddressById(Object tag, long id, final DataCallback callback) {
        return remoteSource.deleteAddress(tag, id, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, null);
            }
        });
    }

    public RequestHandle requestAddressListCached(Object tag, final ListCallback<TXMapAddressModel> cachedCallback,
                                                  final ListCallback<TXMapAddressModel> callback) {
        // get cached
        List<TXMapAddressModel> dataList = CacheManager.getInstance().getCampusCache(getCampusInfo()).getObject("tx.cache.address.list", new
                TypeToken<List<TXMapAddressModel>>() {
                }.getType());
        // The cached callback runs synchronously before the remote request is issued, and only for
        // a non-empty list; a missing or empty cache produces no cached call.
        if (cachedCallback != null && dataList != null && dataList.size() > 0) {
            cachedCallback.onListResult(ServiceDataRequester.defaultResult(), dataList, null);
        }
        // get remote
        return remoteSource.getAddressList(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXMapAddressModel.class, new ListCallback< TXMapAddressModel>() {
                    @Override
                    public void onListResult(RequestResult resp, List< TXMapAddressModel> list, Object obj) {

                        if (callback != null) {
                            callback.onListResult(resp, list, obj);
                        }
                        // The fresh callback runs before caching, whatever the code; only a code
                        // of 0 overwrites the cache, so a failed call leaves the old list in
                        // place.
                        if (resp.code == 0L) {
                            CacheManager.getInstance().getCampusCache(getCampusInfo()).putObject("tx.cache.address.list", list);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle requestAreas(Object tag, final long parentId, final int level, final ListCallback<TXAreaModel> cachedCallback,
                                      final ListCallback<TXAreaModel> callback) {
        // The key is the prefix with parentId and level appended directly, with no separator
        // between them.
        String key = "TXMapDataService" + parentId + level;
        String json = LocalCache.getInstance().getString(key, "");
        final List<TXAreaModel> cached = JsonUtils.listFromJsonString(json, new TypeToken<List<TXAreaModel>>(){});
        if (cachedCallback != null && cached != null && cached.size() > 0) {
            cachedCallback.onListResult(ServiceDataRequester.defaultResult(), cached, null);
        }

        return remoteSource.getAreaList(tag, parentId, level, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXAreaModel.class, new ListCallback<TXAreaModel>() {
                    @Override
                    public void onListResult(RequestResult resp, List<TXAreaModel> list, Object obj) {
                        // If the cached list was already delivered and the remote list equals it,
                        // both the fresh callback and the cache write are skipped. List.equals
                        // compares the elements pairwise.
                        if (cachedCallback != null && cached != null && cached.size() > 0 && list != null && cached.equals(list)) {
                            return;
                        }
                        if (callback != null) {
                            callback.onListResult(resp, list, null);
                        }
                        if (resp.code == 0L) {
                            String key = "TXMapDataService" + parentId + level;
                            LocalCache.getInstance().putString(key, JsonUtils.toJson(list));
                        }
                    }
                }, null);
            }
        });
    }

    /**
     * Fetches the level 2 areas under parentId, following the same cache rules as requestAreas.
     */
    public RequestHandle requestAreasByParent(Object tag, long parentId, final ListCallback<TXAreaModel> cachedCallback, final ListCallback<TXAreaModel> callback) {
        return requestAreas(tag, parentId, 2, cachedCallback, callback);
    }

    /**
     * Top-level areas use parent id -1 and level 1, so their cache key is "TXMapDataService-11".
     */
    public RequestHandle requestTopAreas(Object tag, final ListCallback<TXAreaModel> cachedCallback, final ListCallback<TXAreaModel> callback) {
        return requestAreas(tag, -1L, 1, cachedCallback, callback);
    }

    /**
     * Sends the edited model to updateAddress and reports the result as plain data.
     */
    public RequestHandle requestAddressDetail(Object tag, TXMapAddressModel address, final DataCallback dataCallback) {
        return remoteSource.updateAddress(tag, address, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, dataCallback, null);
            }
        });
    }

}
