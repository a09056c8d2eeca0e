/*
 * Last step of the org-info load started by HelpCenterRepository.getOrgInfo: it passes the parsed
 * server model to the caller and stores it as JSON in the campus cache.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgInfoModel;

public class OrgInfoCallback implements ServiceDataRequester.ModelCallback<TXPOrgInfoModel> {
    public final OrgInfoLoader loader;

    public OrgInfoCallback(OrgInfoLoader orgInfoLoader) {
        this.loader = orgInfoLoader;
    }

    @Override
    public void onModelResult(RequestResult apiResponse, TXPOrgInfoModel txpOrgInfoModel, Object o) {
        if (loader.callback != null) {
            // A reply equal to the cached model, which was already delivered, is dropped, and a
            // non-zero code is not passed on. The caller therefore sees at most one network
            // result, and only a successful one.
            if (loader.model == null || !loader.model.equals(txpOrgInfoModel)) {
                if (apiResponse.code == 0) {
                    loader.callback.onModelResult(apiResponse, txpOrgInfoModel, null);
                    ICacheIterator iCacheIterator = CacheManager.getInstance().getCache(loader.repository.getCampusInfo());
                    iCacheIterator.putString("txp.cache.org.info.key.v2", JsonUtils.toJson(txpOrgInfoModel));
                }
            }
        }
    }
}
