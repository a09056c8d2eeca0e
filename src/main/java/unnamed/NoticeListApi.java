/*
 * Each call builds a fresh parameter map and sends it as a GET through ApiRequestBase.get, passing
 * reqTag and the listener through and returning the RequestHandle it gets back. The campus context
 * given to the constructor goes to the base class.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every path below is appended to the base URL plus "/message".
 */
public class NoticeListApi extends ApiRequestBase {
    public NoticeListApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        // The environment picks the base URL in ApiRequestBase; this class only adds its suffix.
        return super.getBaseUrl(env) + "/message";
    }

    /**
     * 获取通知列表
     */
    public RequestHandle getNoticePage(Object reqTag, long lastId, int pageNum, int pageSize, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent only when positive. With 0 or less the request pages by pageNum alone.
        if (lastId > 0) {
            params.put("lastId", lastId);
        }
        // Page number and size are always sent, including alongside lastId.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return get(reqTag, "/notice/page", params, callback);
    }

    /**
     * 批量更新通知已读状态
     */
    public RequestHandle updateReadStatus(Object reqTag, List<Long> msgIds, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The list is passed as-is under "ids".
        params.put("ids", msgIds);
        return get(reqTag, "/notice/updateReadStatus", params, callback);
    }

    /**
     * 接口描述：#推送状态开关列表
     */
    public RequestHandle getListSettings(Object reqTag, List<String> dataTypeList, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The whole list goes under one key, and its encoding is left to get.
        params.put("dataTypeList", dataTypeList);
        return get(reqTag, "/notice/listSettings", params, callback);
    }


    /**
     * 接口描述：#保存推送状态开关
     */
    public RequestHandle setNoticeSetting(Object reqTag, String dataType, int open, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        // dataType itself is the parameter name, and open is its value.
        params.put(dataType, open);
        // Each call changes only one setting.
        return get(reqTag, "/notice/setSettings", params, callback);
    }
}
