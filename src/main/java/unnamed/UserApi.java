package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * Calls user endpoints; every path is resolved under the base URL plus /user.
 */
public class UserApi extends BaseApi {

    public UserApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        return super.getBaseUrl(env) + "/user";
    }

    public RequestHandle getLoginInfo(Object tag, ResultCallback callback) {
        // No parameters; the result goes to callback and the tag can cancel the request.
        return get(tag, "/login/getLoginInfo", null, callback);
    }
}
