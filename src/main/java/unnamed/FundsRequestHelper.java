/*
 * Wraps PurchaseRecordApi so that funds records come back as typed TXEFundsModel lists through the
 * caller's ListCallback. Both query methods pass their filters straight to the API and return its
 * RequestHandle. In the result listener they hand the raw ApiResult to requestList from
 * ServiceDataRequester, together with the caller's extra value.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

public class FundsRequestHelper extends ServiceDataRequester {

    public PurchaseRecordApi helper;

    public FundsRequestHelper(CampusContext campusContext) {
        super(campusContext);
        helper = new PurchaseRecordApi(campusContext);
    }

    public RequestHandle queryFunds(Object tag, long startTime, long endTime, long minAmount, long maxAmount, long minAward, long maxAward,
                                    long campusId, final ServiceDataRequester.ListCallback<TXEFundsModel> callback, final Object extra) {
        // The listener runs when the API answers; the ResponseInfo argument is ignored, so only
        // the ApiResult shapes what the callback receives.
        return helper.fetchDayList(tag, startTime, endTime, minAmount, maxAmount, minAward, maxAward, campusId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo response) {
                requestList(result, TXEFundsModel.class, callback, extra);
            }
        });
    }

    public RequestHandle queryFundsPaged(Object tag, int pageIndex, long pageSize, long campusId,
                                         final ServiceDataRequester.ListCallback<TXEFundsModel> callback, final int extra) {
        return helper.fetchList(tag, pageIndex, pageSize, campusId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo response) {
                requestList(result, TXEFundsModel.class, callback, extra);
            }
        });
    }

}
