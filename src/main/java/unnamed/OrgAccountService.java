/*
 * Forwards each save to OrgAccountApi and, when the result arrives, hands it to the inherited
 * requestData with the caller's callback and request object. The two image saves take a tag on
 * each call. saveOrgCard instead uses the tag stored by register, so register has to be called
 * first.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * The "me" module's saves for the signed-in account of one campus: the account avatar and the
 * campus logo, both after the image was uploaded (storage id and url), and the org card (the
 * start-up page: logo, name, slogan).
 */
public class OrgAccountService extends ServiceDataRequester {
    public final OrgAccountApi api;
    /** Owner of the org card screen's requests (set by its presenter), so they go with it. */
    public Object requestTag;

    public OrgAccountService(CampusContext campusContext) {
        super(campusContext);
        api = new OrgAccountApi(campusContext);
    }

    /**
     * request is never sent; it is only passed on to requestData together with the result.
     */
    public RequestHandle saveAccountAvatar(Object tag, long storageId, String url, final DataCallback callback, final Object request) {
        return api.saveCredentialAvatar(tag, storageId, url, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, request);
            }
        });
    }

    public RequestHandle saveCampusLogo(Object tag, long storageId, String url, final DataCallback callback, final Object request) {
        return api.saveCampusLogo(tag, storageId, url, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, request);
            }
        });
    }

    public void register(Object tag) {
        requestTag = tag;
    }

    public RequestHandle saveOrgCard(TXPOrgCardModel card, final DataCallback callback, final Object request) {
        // Before register is called, requestTag is null and is passed as the tag. A null logo,
        // name or slogan makes the API's Hashtable throw, and a null card throws here.
        return api.saveStartUpPageInfo(requestTag, card.logoUrl, card.storageId, card.name, card.slogan, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, request);
            }
        });
    }
}
