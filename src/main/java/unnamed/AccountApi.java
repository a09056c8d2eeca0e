/*
 * Sends each account request through one of two API objects built from the same campus context:
 * AccountAuthApi for auth and token calls, and AccountInfoApi for login info. Each method passes a
 * listener that parses the raw result into the model class with requestModel and no extra value.
 * It then returns the request's handle.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXAuthInfoModel;
import com.baijiahulian.tianxiao.model.TXLoginInfoModel;
import com.baijiahulian.tianxiao.model.TXNewAuthTokenModel;

/**
 * Account calls of the signed-in staff: auth info (role, version, usable permissions), login info
 * (staff, org, campus, campus group) and a new auth token, each parsed into its model and handed
 * to the callback on the main thread.
 */
public class AccountApi extends ServiceDataRequester {

    /**
     * Serves both fetchAuthInfo and fetchNewAuthToken.
     */
    public AccountAuthApi authApi;
    public AccountInfoApi infoApi;

    public AccountApi(CampusContext campusContext) {
        super(campusContext);
        authApi = new AccountAuthApi(campusContext);
        infoApi = new AccountInfoApi(campusContext);
    }

    /**
     * A null or empty authToken leaves auth_token out of the request, as
     * AccountAuthApi.requestAuth shows.
     */
    public RequestHandle fetchAuthInfo(Object tag, String authToken, final ModelCallback<TXAuthInfoModel> callback) {
        return authApi.requestAuth(tag, authToken, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXAuthInfoModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchLoginInfo(Object tag, final ModelCallback<TXLoginInfoModel> callback) {
        return infoApi.getAccountInfo(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXLoginInfoModel.class, callback, null);
            }
        });
    }

    public RequestHandle fetchNewAuthToken(Object tag, final ModelCallback<TXNewAuthTokenModel> callback) {
        return authApi.requestNewAuthToken(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                requestModel(result, TXNewAuthTokenModel.class, callback, null);
            }
        });
    }
}
