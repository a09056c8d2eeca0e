/*
 * Supplies fixed timeouts, request headers built from the account and deploy managers, and an
 * environment-based HTTPS switch to the request layer through one shared instance.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求配置
 */
public class HttpConfig implements RequestParamProvider {

    /**
     * The JVM creates INSTANCE once, when the holder class is first initialized on the first
     * getInstance call, so the singleton is lazy without explicit locking.
     */
    public static class InstanceHolder {
        public static final HttpConfig INSTANCE = new HttpConfig();
    }

    public static HttpConfig getInstance() {
        return HttpConfig.InstanceHolder.INSTANCE;
    }

    @Override
    public long getConnectTimeout() {
        return 40000;
    }

    @Override
    public long getReadTimeout() {
        return 20000;
    }

    @Override
    public long getWriteTimeout() {
        return 20000;
    }

    @Override
    public long getUploadTimeout() {
        return 20000;
    }

    @Override
    public long getDownloadTimeout() {
        return 40000;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so the auth token and campus number are read fresh for
        // each request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Auth-Token", TXAccountManager.getInstance().getNewAuthToken());
        headers.put("version", TXDeployManager.getAppId());
        headers.put("platform", TXDeployManager.getPlatform());
        headers.put("deviceId", TXDeployManager.getDeviceId());
        headers.put("userNumber", String.valueOf(TXAccountManager.getInstance().getCampusNumber()));
        return headers;
    }

    @Override
    public Map<String, String> getCommonParams(String method) {
        // Returns null rather than an empty map, so no common parameters are supplied here.
        return null;
    }

    @Override
    public void processParams(Map<String, String> fullParams, String url) {
    }

    @Override
    public boolean isUseHttps() {
        // True only for the beta and online environments; any other environment type yields false.
        return TXDeployManager.EnvironmentType.TYPE_BETA == TXDeployManager.getEnvironment()
                || TXDeployManager.EnvironmentType.TYPE_ONLINE == TXDeployManager.getEnvironment();
    }
}
