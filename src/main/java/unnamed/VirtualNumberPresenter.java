/*
 * Asks the campus API for a virtual number for an id and mobile number, and turns the reply into a
 * TXVirtualNumberModel for the caller's callback. The returned handle is the one the API call
 * gives back.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXVirtualNumberModel;

import java.util.HashMap;

public final class VirtualNumberPresenter extends ServiceDataRequester
{
    public final CampusApi userApi;
    
    public final RequestHandle requestVirtualNumber(final Object origin, final long id, final String mobile, final ModelCallback<TXVirtualNumberModel> modelCallback) {
        final RequestHandle virtualNumber = this.userApi.getVirtualNumber(origin, id, mobile, new ApiResultListener() {
            @Override
            public final void onResult(final ApiResult apiResult, final ResponseInfo responseInfo) {
                // Only the API result is converted; the response info is not passed on.
                VirtualNumberPresenter.this.requestModel(apiResult, TXVirtualNumberModel.class, modelCallback, null);
            }
        });
        return virtualNumber;
    }
    
    public VirtualNumberPresenter(final CampusContext campusContext) {
        super(campusContext);
        new CommonApiUrlProvider(campusContext);
        this.userApi = new CampusApi(campusContext);
        new HashMap<>();
    }
}
