/*
 * Receives the raw org-info api result and hands it to the repository's requestModel with an
 * OrgInfoCallback. That callback carries the caller's callback and the cached model snapshot it
 * compares against.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgInfoModel;

public class OrgInfoLoader implements ApiResultListener {
    public final HelpCenterRepository repository;
    public final ServiceDataRequester.ModelCallback callback;
    public final TXPOrgInfoModel model;

    public OrgInfoLoader(HelpCenterRepository repository, ServiceDataRequester.ModelCallback modelCallback, TXPOrgInfoModel orgInfoCacheModel) {
        this.repository = repository;
        this.callback = modelCallback;
        this.model = orgInfoCacheModel;
    }

    @Override
    public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
        // The cached snapshot read here was taken before the request, not at reply time.
        repository.requestModel(apiResult, TXPOrgInfoModel.class, new OrgInfoCallback(this), null);
    }
}
