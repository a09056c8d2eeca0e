/*
 * Builds the account requests (login, forgot-password code, password reset and a select list)
 * against a host chosen per deploy environment. Each method fills a parameter map and passes it to
 * the base class's get, together with a path, the caller's tag and the result listener. It returns
 * the RequestHandle from get, so the caller can cancel the request.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Api model of account relative api
 */
public class LoginApi extends TXAbsBaseApi {

    public LoginApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        // Beta and online have their own hosts; every other environment type falls to the default
        // host, the only one using plain http.
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-m.campus-app.example";
            case TYPE_ONLINE:
                return "https://m.campus-app.example";
            default:
                return "http://test-m.campus-app.example";
        }
    }

    /**
     * request forget password
     */
    public RequestHandle requestForgotPasswordCode(Object tag, String mobile, String countryCode, ApiResultListener callback) {
        // A Hashtable rejects null values, so a null mobile or countryCode throws
        // NullPointerException here rather than being sent; requestLogin uses a HashMap, which
        // accepts nulls.
        final Hashtable<String, String> requestParams = new Hashtable<>();
        requestParams.put("mobile", mobile);
        requestParams.put("countryCode", countryCode);
        return get(tag, "/app/tx/forgotpwd/code.do", requestParams, callback);
    }

    public RequestHandle requestSelectList(Object tag, ApiResultListener callback) {
        // No parameters, so null is passed in place of the map.
        return get(tag, "/app/tx/select.json", null, callback);
    }

    /**
     * request login
     */
    public RequestHandle requestLogin(Object tag, String mobile, String password, ApiResultListener callback) {
        final HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("mobile", mobile);
        requestParams.put("password", password);
        // The app version goes into the path as a query string, separate from the parameter map,
        // and is read through the global application context.
        return get(tag, "/app/tx/login.json?version=" + AppUtils.getVersionName(AppContextHolder.getInstance().getContext()), requestParams, callback);
    }

    /**
     * request reset password
     */
    public RequestHandle requestResetPassword(Object tag, String mobile, String countryCode, String password, String captcha, ApiResultListener callback) {
        final Hashtable<String, String> requestParams = new Hashtable<>();
        requestParams.put("mobile", mobile);
        requestParams.put("countryCode", countryCode);
        requestParams.put("password", password);
        // The captcha travels under the key "code".
        requestParams.put("code", captcha);
        return get(tag, "/app/tx/forgotpwd/modify.do", requestParams, callback);
    }

}
