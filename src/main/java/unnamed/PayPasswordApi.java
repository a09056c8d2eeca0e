/*
 * Gives the host for each deployment environment and one call that sends a verification code
 * together with a new pay password.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Hashtable;

/**
 * 支付密码设置相关接口
 *
 */
public class PayPasswordApi extends TXAbsBaseApi {

    public PayPasswordApi(CampusContext campusContext) {
        super(campusContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        switch (environmentType) {
            case TYPE_BETA:
                return "https://beta-api.example";
            case TYPE_ONLINE:
                return "https://api.example";
            default:
                // Any environment other than beta or online uses the test host, which is plain
                // http.
                return "http://test-api.example";
        }
    }

    /**
     * 保存支付密码
     *
     * @param tag      设置tag
     * @param code     验证码
     * @param password 支付密码
     * @return 请求句柄
     */
    public RequestHandle savePayPassword(Object tag, String code, String password, ApiResultListener callback) {
        // Hashtable rejects null values, so a null code or password throws NullPointerException
        // before any request is made.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("code", code);
        params.put("password", password);
        // Both values go as parameters of a get request under the caller's tag.
        return get(tag, "/app/tx/paypwd/savePayPwd.json", params, callback);
    }
}
