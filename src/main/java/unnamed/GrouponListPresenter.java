/*
 * Presenter for groupon activities that wraps a GrouponActivityApi created from the same campus
 * context. closeGroupon sets an activity's status to 3 and passes the API result through
 * requestData to a plain callback. loadGroupons fetches one page and has requestPage parse it into
 * TXMGrouponModel items, forwarding the extra object. Both return the loader's RequestHandle.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGrouponModel;

public class GrouponListPresenter extends ServiceDataRequester {

    public GrouponActivityApi loader;

    public GrouponListPresenter(CampusContext campus) {
        super(campus);
        loader = new GrouponActivityApi(campus);
    }

    public RequestHandle closeGroupon(Object tag, long activityId, final DataCallback callback) {
        return loader.setActivityStatus(tag, activityId, 3, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestData(apiResult, callback, null);
            }
        });
    }

    public RequestHandle loadGroupons(Object tag, int page, final PageCallback<TXMGrouponModel> callback, final Object extra) {
        return loader.getActivityPage(tag, page, new ApiResultListener() {
            @Override
            public void onResult(ApiResult apiResult, ResponseInfo responseInfo) {
                requestPage(apiResult, TXMGrouponModel.class, callback, extra);
            }
        });
    }

}
