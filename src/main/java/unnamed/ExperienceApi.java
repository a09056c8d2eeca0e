/*
 * Builds the experience requests: each method puts its form fields into a Hashtable and hands the
 * path, fields and callback to WebBaseApi.request. The RequestHandle it returns can be cancelled,
 * and tag is passed through unchanged.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Hashtable;

public class ExperienceApi extends WebBaseApi {
    public ExperienceApi(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle getDisplay(Object tag, ApiResultListener resultCallback) {
        return request(tag, "/app/tx/experience/display.json", null, resultCallback);
    }

    public RequestHandle getExtraInfo(Object tag, String mobile, ApiResultListener resultCallback) {
        // Hashtable rejects null values, so a null mobile throws NullPointerException here.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("mobile", mobile);
        return request(tag, "/app/tx/experience/getExtraInfo.json", param, resultCallback);
    }

    public RequestHandle saveApply(Object tag, String organizationName, String mobile, String captcha, String provinceName,
                             long provinceId, String cityName, long cityId, double latitude, double longitude,
                             ApiResultListener resultCallback) {
        // For the same reason, orgName, mobile, code, province and city must all be non-null.
        Hashtable<String, String> param = new Hashtable<>();
        param.put("orgName", organizationName);
        param.put("mobile", mobile);
        param.put("code", captcha);
        param.put("province", provinceName);
        param.put("city", cityName);
        // Zero ids and coordinates count as unset and are left out, so a real latitude or
        // longitude of exactly 0 is omitted as well.
        if (provinceId != 0) {
            param.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            param.put("cityId", String.valueOf(cityId));
        }
        if (latitude != 0) {
            param.put("latitude", String.valueOf(latitude));
        }
        if (longitude != 0) {
            param.put("longitude", String.valueOf(longitude));
        }
        // source is the text android- followed by the deploy channel.
        param.put("source", "android-" + TXDeployManager.getChannel());
        return request(tag, "/app/tx/experience/saveApply.json", param, resultCallback);
    }

}
