package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;
import com.baijiahulian.tianxiao.model.TXPOrgInfoModel;
import com.baijiahulian.tianxiao.model.TXPQRcodeInfoModel;

/**
 * The field names are crossed: helpCenterApi is an OrgInfoApi2 used for org info, and orgInfoApi
 * is a HelpCenterTreeApi used for tree nodes.
 */
public class HelpCenterRepository extends ServiceDataRequester {
    public OrgInfoApi2 helpCenterApi;
    public HelpCenterTreeApi orgInfoApi;

    public HelpCenterRepository(CampusContext campusContext) {
        super(campusContext);
        this.helpCenterApi = new OrgInfoApi2(campusContext);
        this.orgInfoApi = new HelpCenterTreeApi(campusContext);
    }

    /**
     * Requests tree nodes of type 2 under l; object is passed through to requestList unchanged.
     */
    public RequestHandle fetchHelpCenterTypeTwo(Object o, long l, final ListCallback<TXPHelpCenterModel> listCallback, final Object object) {
        return this.orgInfoApi.getTreeNode(o, 2, l, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXPHelpCenterModel.class, listCallback, object);
            }
        });
    }

    /**
     * Same as fetchHelpCenterTypeTwo but with node type 1.
     */
    public RequestHandle fetchHelpCenterTypeOne(Object object, long l, final ListCallback<TXPHelpCenterModel> listCallback, final Object object2) {
        return this.orgInfoApi.getTreeNode(object, 1, l, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXPHelpCenterModel.class, listCallback, object2);
            }
        });
    }

    /**
     * Sends any cached copy with code 0 first. OrgInfoLoader then suppresses a network result
     * equal to that copy. The cache path does not null-check modelCallback.
     */
    public RequestHandle getOrgInfo(Object o, final ModelCallback<TXPOrgInfoModel> modelCallback) {
        String key = "txp.cache.org.info.key.v2";
        ICacheIterator iCacheIterator = CacheManager.getInstance().getCache(getCampusInfo());
        String orgInfoCache = iCacheIterator.getString(key, "");
        TXPOrgInfoModel orgInfoCacheModel = JsonUtils2.fromJson(orgInfoCache, TXPOrgInfoModel.class);
        if (orgInfoCacheModel != null) {
            modelCallback.onModelResult(ApiResponse2.fromCode(0), orgInfoCacheModel, null);
        }
        return helpCenterApi.fetchOrgInfo(o, new OrgInfoLoader(this, modelCallback, orgInfoCacheModel));
    }

    /**
     * The org QR code of the "me" tab (code url, names, TX number, site url and whether a phone
     * must be bound first); object is passed through to the callback unchanged.
     */
    public RequestHandle getQrCodeInfo(Object o, final ModelCallback<TXPQRcodeInfoModel> modelCallback, final Object object) {
        return helpCenterApi.fetchQrCodeInfo(o, new ResultCallback4() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXPQRcodeInfoModel.class, modelCallback, object);
            }
        });
    }
}
