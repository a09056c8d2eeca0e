/*
 * First stage of CrmConsultApi.callConsult. When the raw result arrives, it asks the same
 * CrmConsultApi to parse it into a TXCallConsultModel, and CallConsultResultCallback receives the
 * parsed model.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCallConsultModel;

class CallConsultCallback implements ApiResultListener{
    final CrmConsultApi crmConsultApi;
    /**
     * The callConsult origin, reused as the target of the follow-up lookup.
     */
    final Object target;
    final ServiceDataRequester.ModelCallback userCallback;

    CallConsultCallback(CrmConsultApi crmConsultApi,Object target, ServiceDataRequester.ModelCallback userCallback) {
        this.crmConsultApi = crmConsultApi;
        this.target = target;
        this.userCallback = userCallback;
    }
    @Override
    public void onResult(ApiResult result, ResponseInfo responseInfo) {
        crmConsultApi.requestModel(result, TXCallConsultModel.class, new CallConsultResultCallback(this), null);
    }
}
