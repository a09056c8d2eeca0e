/*
 * Sends one GET to the account info endpoint with no parameters, passing the caller's tag and
 * listener through.
 */
package unnamed;

public class AccountInfoApi extends WebBaseApi {
    public AccountInfoApi(CampusContext txContext) {
        super(txContext);
    }

    public RequestHandle getAccountInfo(Object tag, ApiResultListener callback) {
        String api = "/account/info.json";
        return get(tag, api, null, callback);
    }
}
