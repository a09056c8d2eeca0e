/*
 * Builds GET requests for a file repository service under the "/common" base path. Each method
 * fills a HashMap of query parameters and hands it, with the caller's tag and callback, to the
 * inherited get, returning its RequestHandle. Paged calls add paging fields through putPageParams
 * with a page size of 20.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXWaitForExchangeModel;

import java.util.HashMap;
import java.util.List;

public class FileApi extends ApiRequestBase {

    public FileApi(CampusContext context) {
        super(context);
    }

    /**
     * Appends "/common" to the parent's base URL for the given environment, so every path passed
     * to get below resolves under it.
     */
    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environmentType) {
        return super.getBaseUrl(environmentType) + "/common";
    }

    /**
     * Lists repositories most recently updated first, using orderType "2" with orderField
     * updateTime, and always sends type 3.
     */
    public RequestHandle pageRepos(Object tag, int page, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        putPageParams(params, page, 20);
        params.put("orderField", "updateTime");
        params.put("orderType", "2");
        params.put("type", 3);
        return get(tag, "/file/pageRepo", params, callback);
    }

    public RequestHandle getBreadcrumbs(Object tag, long repoId, long pid, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("repoId", repoId);
        return get(tag, "/file/getBreadcrumbs", params, callback);
    }

    public RequestHandle queryFileRepoNodes(Object tag, int page, String name, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        putPageParams(params, page, 20);
        params.put("name", name);
        return get(tag, "/file/queryFileRepoNode", params, callback);
    }


    /**
     * The name and pid filters are optional. An empty or null name is left out, and a pid of 0 or
     * below, such as 0, sends no pid at all. repoId is always sent.
     */
    public RequestHandle pageFileNodes(Object tag, int page, long repoId, long pid, String name, String orderField, int orderType, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        putPageParams(params, page, 20);
        params.put("orderField", orderField);
        params.put("orderType", orderType);
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("repoId", repoId);
        if (pid > 0) {
            params.put("pid", pid);
        }
        return get(tag, "/file/pageFileNode", params, callback);
    }

    /**
     * The whole model list goes out as a single parameter value under exchangeStorageIdUrlDTOList,
     * so its encoding is left to get.
     */
    public RequestHandle batchExchangeStorageIds(Object tag, List<TXWaitForExchangeModel> models, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exchangeStorageIdUrlDTOList", models);
        return get(tag, "/file/batchExchangeStorageIdUrl", params, callback);
    }

}
