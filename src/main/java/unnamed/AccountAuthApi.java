/*
 * Builds the account auth GET requests, picking the host from the deployment environment: beta and
 * online use HTTPS hosts, and any other environment uses the test host over HTTP.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;

public class AccountAuthApi extends TXAbsBaseApi {
    public AccountAuthApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        switch (env) {
            case TYPE_BETA:
                return "https://beta-m.eduapp.example";
            case TYPE_ONLINE:
                return "https://m.eduapp.example";
            default:
                return "http://test-m.eduapp.example";
        }
    }

    /**
     * 获取帐户信息
     */
    public RequestHandle requestAuth(Object tag, String newAuthToken, ApiResultListener callback) {
        // Both parameters are optional: an experience account adds accountType=1 and a non-empty
        // token adds auth_token, so a normal account without a token sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (TXAccountManager.getInstance().isExperienceAccount())
            params.put("accountType", String.valueOf(1));
        if (!TextUtils.isEmpty(newAuthToken))
            params.put("auth_token", newAuthToken);
        return get(tag, "/app/tx/account/getAuth.json", params, callback);
    }

    /**
     * Sends no parameters.
     */
    public RequestHandle requestNewAuthToken(Object tag, ApiResultListener callback) {
        return get(tag, "/app/tx/newAuthToken.json", null, callback);
    }
}
