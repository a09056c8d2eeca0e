/*
 * Sends the account and org-setup requests as GETs through the inherited get. Each builds its
 * query in a Hashtable and passes the caller's lock object on as get's first argument.
 */
package unnamed;

import java.util.Hashtable;

public class OrgAccountApi extends WebBaseApi {
    public OrgAccountApi(CampusContext context) {
        super(context);
    }

    /**
     * Builds the query for the startup page; storageId is sent only when positive, so 0 or a
     * negative value leaves it out.
     */
    public RequestHandle saveStartUpPageInfo(Object lock, String orgLogo, long storageId, String orgName, String orgSlogan, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("orgLogo", orgLogo);
        if (storageId > 0) {
            param.put("storageId", String.valueOf(storageId));
        }
        param.put("initOrgName", orgName);
        param.put("orgSlogan", orgSlogan);
        // Sent as GET with a Hashtable, which rejects null values, so a null logo, name or slogan
        // throws before the request goes out.
        return get(lock, "/orgInit/saveStartUpPageInfo.json", param, callback);
    }

    /**
     * Sends no parameters, so null is passed as the query.
     */
    public RequestHandle reportSetUpStatus(Object lock, ApiResultListener callback) {
        return get(lock, "/orgInit/reportHasSetUp.json", null, callback);
    }

    /**
     * Unlike the startup page call, storageId is always sent here, even when it is 0.
     */
    public RequestHandle saveCredentialAvatar(Object lock, long storageId, String link, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("storageId", String.valueOf(storageId));
        // Hashtable.put throws NullPointerException on a null value, so a null link fails before
        // get is called.
        param.put("avatar", link);
        return get(lock, "/account/credentialAvatar.json", param, callback);
    }

    /**
     * Builds the same query as saveCredentialAvatar, including the avatar key for the link; only
     * the path differs.
     */
    public RequestHandle saveCampusLogo(Object lock, long storageId, String link, ApiResultListener callback) {
        Hashtable<String, String> param = new Hashtable<>();
        param.put("storageId", String.valueOf(storageId));
        param.put("avatar", link);
        return get(lock, "/account/campusLogo.json", param, callback);
    }
}
