/*
 * Builds requests for groupon activities on the market service. The base URL gets "/market"
 * appended, and both calls go through the inherited get with a tag and a listener. Page requests
 * fix the page size at 20, and status changes send the id and status as parameters.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Map;

public class GrouponActivityApi extends ApiRequestBase {
    public GrouponActivityApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        return super.getBaseUrl(type) + "/market";
    }

    public RequestHandle getActivityPage(Object tag, int pageIndex, ApiResultListener requester) {
        HashMap<String, Object> dataMap = new HashMap<>();
        putPageParams(dataMap, pageIndex, 20);

        return get(tag, "/groupon/activity/page", dataMap, requester);
    }

    public RequestHandle setActivityStatus(Object tag, long grouponId, int status, ApiResultListener requester) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", grouponId);
        map.put("status", status);

        return get(tag, "/groupon/activity/setStatus", map, requester);
    }
}
