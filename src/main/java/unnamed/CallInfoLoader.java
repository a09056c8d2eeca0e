package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCCallInfoModel;

public class CallInfoLoader extends ServiceDataRequester {

    public RequestManager requestManager;

    public CallInfoLoader(CampusContext context) {
        super(context);
        requestManager = new RequestManager(context);
    }

    /**
     * The raw result is turned into a call-info model and delivered to the callback along with the
     * tag.
     */
    public RequestHandle loadCallInfo(final Object key, long number, final ModelCallback<TXCCallInfoModel> callback, final Object tag) {
        return requestManager.request(key, number, new ResultCallback4() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                CallInfoLoader.this.requestModel(result, TXCCallInfoModel.class, callback, tag);
            }
        });
    }
}
