package unnamed;

/**
 * The "me" module's saves for the signed-in account of one campus: the account avatar and the
 * campus logo, both after the image was uploaded (storage id and url).
 */
public class OrgAccountService extends ServiceDataRequester {
    public final CampusApi2 api;

    public OrgAccountService(CampusContext campusContext) {
        super(campusContext);
        api = new CampusApi2(campusContext);
    }

    public RequestHandle saveAccountAvatar(Object tag, long storageId, String url, final DataCallback callback, final Object request) {
        return api.saveCredentialAvatar(tag, storageId, url, new ResultCallback4() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, request);
            }
        });
    }

    public RequestHandle saveCampusLogo(Object tag, long storageId, String url, final DataCallback callback, final Object request) {
        return api.saveCampusLogo(tag, storageId, url, new ResultCallback4() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, request);
            }
        });
    }
}
