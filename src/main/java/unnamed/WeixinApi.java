/*
 * Issues two GET requests for the campus's WeChat binding, the current one and the older one.
 * Neither sends parameters, and both pass the caller's tag and listener to BaseApiClient.get and
 * return its handle.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Requests for the campus's bound WeChat official account.
 */
public class WeixinApi extends BaseApiClient {
    public WeixinApi(CampusContext context) {
        super(context);
    }

    public RequestHandle fetchBindInfo(Object tag, ApiResultListener callback) {
        return get(tag, "/marketing/wechat/bindInfo.json", new Hashtable<String, String>(), callback);
    }

    /**
     * The older bind-info endpoint, kept for the deprecated caller.
     */
    public RequestHandle fetchLegacyBindInfo(Object tag, ApiResultListener callback) {
        return get(tag, "/weixin/bindInfo.json", new Hashtable<String, String>(), callback);
    }
}
