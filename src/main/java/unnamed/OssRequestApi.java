/*
 * Wraps three GET calls under the parent base URL plus "/common". They exchange an uploaded object
 * key for a storage id, fetch an upload token, and resolve a file path to a URL. Each call builds
 * a fresh parameter map and passes the tag and callback on to the base class.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXFilePropertyModel;

import java.util.HashMap;

public class OssRequestApi extends ApiRequestBase {

    public OssRequestApi(CampusContext txContext) {
        super(txContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        return super.getBaseUrl(type) + "/common";
    }

    public RequestHandle exchangeStorageId(Object tag, int storageId, final String url, TXFilePropertyModel propertyModel, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", 2);
        // The storageId argument is sent under the "storageType" key, and platform is always 2.
        params.put("storageType", storageId);
        params.put("objectKey", url);
        params.put("filePropertyDTO", propertyModel);
        return get(tag, "/oss/exchangeStorageIdByUrl", params, callback);
    }

    public RequestHandle getUploadToken(Object tag, int type, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fileType", type);
        // transcode is always sent as 0.
        params.put("transcode", 0);
        return get(tag, "/oss/getUploadToken", params, callback);
    }

    public RequestHandle getFileUrl(Object tag, String filePath, ApiResultListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", filePath);
        return get(tag, "/oss/getUrl", params, callback);
    }
}
