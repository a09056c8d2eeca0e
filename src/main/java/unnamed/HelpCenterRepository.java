package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;
import com.baijiahulian.tianxiao.model.TXPOrgInfoModel;
import com.baijiahulian.tianxiao.model.TXPQRcodeInfoModel;

/**
 * The field names are crossed: helpCenterApi is an OrgBaseInfoApi used for org info, and orgInfoApi
 * is a HelpCenterTreeApi used for tree nodes.
 */
public class HelpCenterRepository extends ServiceDataRequester {
    public OrgBaseInfoApi helpCenterApi;
    public HelpCenterTreeApi orgInfoApi;

    public HelpCenterRepository(CampusContext campusContext) {
        super(campusContext);
        this.helpCenterApi = new OrgBaseInfoApi(campusContext);
        this.orgInfoApi = new HelpCenterTreeApi(campusContext);
    }

    /**
     * Requests tree nodes of type 2 under nodeId; data is passed through to requestList unchanged.
     */
    public RequestHandle fetchHelpCenterTypeTwo(Object tag, long nodeId, final ListCallback<TXPHelpCenterModel> listCallback, final Object data) {
        return this.orgInfoApi.getTreeNode(tag, 2, nodeId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXPHelpCenterModel.class, listCallback, data);
            }
        });
    }

    /**
     * Same as fetchHelpCenterTypeTwo but with node type 1.
     */
    public RequestHandle fetchHelpCenterTypeOne(Object tag, long nodeId, final ListCallback<TXPHelpCenterModel> listCallback, final Object data) {
        return this.orgInfoApi.getTreeNode(tag, 1, nodeId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestList(apiResult, TXPHelpCenterModel.class, listCallback, data);
            }
        });
    }

    /**
     * Sends any cached copy with code 0 first. OrgInfoLoader then suppresses a network result
     * equal to that copy. The cache path does not null-check modelCallback.
     */
    public RequestHandle getOrgInfo(Object tag, final ModelCallback<TXPOrgInfoModel> modelCallback) {
        String key = "txp.cache.org.info.key.v2";
        ICacheIterator iCacheIterator = CacheManager.getInstance().getCache(getCampusInfo());
        String orgInfoCache = iCacheIterator.getString(key, "");
        TXPOrgInfoModel orgInfoCacheModel = JsonUtils.fromJson(orgInfoCache, TXPOrgInfoModel.class);
        if (orgInfoCacheModel != null) {
            modelCallback.onModelResult(RequestResult.fromCode(0), orgInfoCacheModel, null);
        }
        return helpCenterApi.fetchOrgInfo(tag, new OrgInfoLoader(this, modelCallback, orgInfoCacheModel));
    }

    /**
     * The org QR code of the "me" tab (code url, names, TX number, site url and whether a phone
     * must be bound first); data is passed through to the callback unchanged.
     */
    public RequestHandle getQrCodeInfo(Object tag, final ModelCallback<TXPQRcodeInfoModel> modelCallback, final Object data) {
        return helpCenterApi.fetchQrCodeInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestModel(apiResult, TXPQRcodeInfoModel.class, modelCallback, data);
            }
        });
    }
}
