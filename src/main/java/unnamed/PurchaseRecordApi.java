/*
 * Builds GET requests for purchase-record lists. The host is chosen from the deployment
 * environment, and every argument is sent as a decimal-string query parameter.
 */
package unnamed;

import com.baijiahulian.tianxiao.api.TXAbsBaseApi;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Map;

public class PurchaseRecordApi extends TXAbsBaseApi {
    public PurchaseRecordApi(CampusContext ctx) {
        super(ctx);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType envType) {
        // Beta and online each get their own host. Any other environment type falls through to the
        // test host, which uses plain http.
        switch (envType) {
            case TYPE_BETA:
                return "https://beta.records.example";
            case TYPE_ONLINE:
                return "https://records.example";
            default:
                return "http://test.records.example";
        }
    }

    // /purchaseRecord/list.json?startTime={startTime}&endTime={endTime}&type={type}
    public RequestHandle fetchList(Object tag, int queryType, long startTime, long endTime, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        // A queryType of 3 sends type 4, and a queryType of 2 sends type 3. Any other value leaves
        // type out of the request.
        if (3 == queryType) {
            params.put("type", String.valueOf(4));
        } else if (2 == queryType) {
            params.put("type", String.valueOf(3));
        }
        return get(tag, "/purchaseRecord/list.json", params, callback);
    }

    /**
     * Unlike fetchList, no parameter here is optional: all seven values, zeros included, go out
     * under their own names.
     */
    public RequestHandle fetchDayList(Object tag, long startTime, long endTime, long signupLastId, long studentPayLastId, long quitRefundLastId, long transferRefundLastId, long lastTime, ApiResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("signupLastId", String.valueOf(signupLastId));
        params.put("studentPayLastId", String.valueOf(studentPayLastId));
        params.put("quitRefundLastId", String.valueOf(quitRefundLastId));
        params.put("transferRefundLastId", String.valueOf(transferRefundLastId));
        params.put("lastTime", String.valueOf(lastTime));
        return get(tag, "/purchaseRecord/dayList.json", params, callback);

    }
}
