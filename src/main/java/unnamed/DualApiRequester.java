/*
 * Wraps two API objects built from the same context and sends each API result through the
 * inherited requestData before handing the outcome to the caller's callback.
 */
package unnamed;

public class DualApiRequester extends ServiceDataRequester {
    public PayPasswordApi primaryApi;
    public ExperienceInfoApi secondaryApi;

    public DualApiRequester(CampusContext txContext) {
        super(txContext);
        this.primaryApi = new PayPasswordApi(txContext);
        this.secondaryApi = new ExperienceInfoApi(txContext);
    }

    /**
     * Sends password and confirm to savePayPassword. The caller's callback may be null; when set,
     * it gets the result from requestData with a null tag, not the tag passed in.
     */
    public RequestHandle fetchPrimary(Object tag, String password, String confirm, final DataCallback callback) {
        return primaryApi.savePayPassword(tag, password, confirm, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult result, ResponseInfo responseInfo) {
                requestData(result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object tag) {
                        if (callback != null) {
                            callback.onDataBack(response, null);
                        }
                    }
                }, null);
            }
        });
    }

    public RequestHandle fetchSecondary(Object tag, final DataCallback callback) {
        // Calls requestVerifyCode with a null second argument and the fixed value 2; as in
        // fetchPrimary, the callback is optional and gets a null tag.
        return secondaryApi.requestVerifyCode(tag, null, 2, new ApiResultListener() {
            @Override
            public void onResult(final ApiResult result, ResponseInfo responseInfo) {
                requestData(result, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object tag) {
                        if (callback != null) {
                            callback.onDataBack(response, null);
                        }
                    }
                }, null);
            }
        });
    }
}
