/*
 * Builds and sends the verification code request, passing the send type as type and leaving mobile
 * out of the parameters when it is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class ExperienceInfoApi extends LoginApi {

    public ExperienceInfoApi(CampusContext ctx) {
        super(ctx);
    }

    public RequestHandle requestVerifyCode(Object tag, String mobile, int sendType, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        params.put("type", String.valueOf(sendType));
        return request(tag, "/app/tx/code.json", params, callback);
    }
}
