/*
 * Fetches call information for a key and number through MessageApi, then passes the raw result to
 * the inherited requestModel, naming TXCCallInfoModel as the target type along with the caller's
 * callback and tag.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCCallInfoModel;

public class CallInfoLoader extends ServiceDataRequester {

    public MessageApi requestManager;

    public CallInfoLoader(CampusContext context) {
        super(context);
        requestManager = new MessageApi(context);
    }

    public RequestHandle loadCallInfo(final Object key, long number, final ModelCallback<TXCCallInfoModel> callback, final Object tag) {
        return requestManager.getCallInfo(key, number, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                CallInfoLoader.this.requestModel(result, TXCCallInfoModel.class, callback, tag);
            }
        });
    }
}
