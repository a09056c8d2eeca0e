/*
 * Loads data through StudentRequestApi. startLoad sends a transferConsult request, and when its
 * listener fires, the result, the caller's callback and the tag go to the inherited requestData.
 * The ResponseInfo is dropped.
 */
package unnamed;

public class NetworkRequestProxy extends ServiceDataRequester {

    public StudentRequestApi engine;

    public NetworkRequestProxy(CampusContext context) {
        super(context);
        engine = new StudentRequestApi(context);
    }

    public static void forwardEvent(NetworkRequestProxy proxy, ApiResult result, DataCallback callback, Object tag) {
        proxy.requestData(result, callback, tag);
    }

    public RequestHandle startLoad(Object form, long from, long to, final DataCallback callback, final Object tag) {
        // The handle returned is the one transferConsult gives back.
        return engine.transferConsult(form, from, to,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        forwardEvent(NetworkRequestProxy.this, result, callback, tag);
                    }
                });
    }

}
