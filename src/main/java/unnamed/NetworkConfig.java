/*
 * Supplies request settings: fixed timeouts, headers built from account and deploy state, and a
 * common parameter map. Signing takes two steps in order. getCommonParams stamps auth_token and
 * the current timestamp into the map. processParams then reads those two entries back and adds a
 * signature: the MD5 hex digest of the token, the first two URL path segments, the timestamp and a
 * fixed suffix. One shared instance is reached through getInstance.
 */
package unnamed;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NetworkConfig implements RequestParamProvider {

    /**
     * The holder creates INSTANCE only when getInstance first touches it, and JVM class
     * initialisation makes that happen once.
     */
    public static class SingletonHolder {
        public static final NetworkConfig INSTANCE = new NetworkConfig();
    }

    public static NetworkConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public NetworkConfig() {

    }

    /**
     * Returns lowercase hex, two characters per byte, or an empty string if hashing throws.
     * Example: byte -1 becomes 255 and gives "ff"; byte 10 gets a leading zero and gives "0a".
     */
    public final String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(str.getBytes("UTF-8"));
            byte[] md5bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte md5byte : md5bytes) {
                int digital = md5byte;
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(digital));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.logInfo("TXNetworkConfig", "md5 error, e:" + e.getLocalizedMessage());
        }
        return "";
    }

    /**
     * Returns an empty string when urlStr is empty or its path has fewer than two segments.
     */
    public final String buildSignature(String urlStr, String authToken, Long timestamp) {
        if (StringUtils.isEmpty(urlStr)) {
            return "";
        }
        String path;
        try {
            URL url = new URL(urlStr);
            path = url.getPath();
        } catch (MalformedURLException e) {
            LogUtils.logInfo("TXNetworkConfig", "format url catch exception e" + e.getMessage());
            if (urlStr.startsWith("https://")) {
                path = urlStr.substring(8, urlStr.length());
            } else {
                path = urlStr.substring(7, urlStr.length());
            }
        }

        String uri = path.substring(path.indexOf("/") + 1, path.length());

        String[] paths = uri.split("/");
        if (paths.length < 2) {
            return "";
        }

        String originStr;
        if (!StringUtils.isEmpty(authToken)) {
            // With token T, timestamp 100 and segments a and b, the input is T, a, b, 100 and the
            // suffix joined with no separators; without a token T is left out.
            originStr = authToken + paths[0] + paths[1] + timestamp + "SIGNATURE_SALT";
        } else {
            originStr = paths[0] + paths[1] + timestamp + "SIGNATURE_SALT";
        }

        return md5(originStr);
    }

    @Override
    public long getDownloadTimeout() {
        // Download and upload timeouts are 40000; connect, read and write are 20000.
        return 40 * 1000;
    }

    @Override
    public long getConnectTimeout() {
        return 20 * 1000;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> paramMaps = new HashMap<>();
        long uid = TXAccountManager.getInstance().getCampusNumber();
        // The header token comes from getNewAuthToken, while the auth_token parameter uses
        // getAuthToken.
        String authToken = TXAccountManager.getInstance().getNewAuthToken();
        paramMaps.put("Auth-Token", authToken);
        paramMaps.put("userNumber", String.valueOf(uid));
        paramMaps.put("version", TXDeployManager.getAppId());

        return paramMaps;
    }

    @Override
    public long getReadTimeout() {
        return 20 * 1000;
    }

    @Override
    public Map<String, String> getCommonParams(String path) {
        Map<String, String> commonParams = new HashMap<>();
        // Each deploy value is added only when non-empty, whereas auth_token, timestamp, logId and
        // scheme are always put.
        if (!StringUtils.isEmpty(TXDeployManager.getAppId())) {
            commonParams.put("version", TXDeployManager.getAppId());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getPlatform())) {
            commonParams.put("platform", TXDeployManager.getPlatform());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getUserAgent())) {
            commonParams.put("os", TXDeployManager.getUserAgent());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getDeviceId())) {
            commonParams.put("l_imei", TXDeployManager.getDeviceId());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getDeviceUuid())) {
            commonParams.put("l_mac", TXDeployManager.getDeviceUuid());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getUuid())) {
            commonParams.put("uuid", TXDeployManager.getUuid());
        }

        if (!StringUtils.isEmpty(TXDeployManager.getChannel())) {
            commonParams.put("channel", TXDeployManager.getChannel());
        }

        commonParams.put("auth_token", TXAccountManager.getInstance().getAuthToken());
        // processParams re-reads this timestamp, so the signature covers the same value that is
        // sent. logId is a fresh random UUID on every call.
        commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        commonParams.put("logId", UUID.randomUUID().toString());
        commonParams.put("scheme", TXDeployManager.getScheme());

        return commonParams;
    }

    @Override
    public long getUploadTimeout() {
        return 40 * 1000;
    }

    @Override
    public long getWriteTimeout() {
        return 20 * 1000;
    }

    @Override
    public boolean isUseHttps() {
        // True only for the beta and online environments; every other environment returns false.
        return TXDeployManager.EnvironmentType.TYPE_BETA == TXDeployManager.getEnvironment() || TXDeployManager.EnvironmentType.TYPE_ONLINE == TXDeployManager.getEnvironment();
    }

    @Override
    public void processParams(Map<String, String> paramList, String url) {
        String authToken = paramList.get("auth_token");
        long timestamp = 0;
        try {
            // A missing or non-numeric timestamp throws NumberFormatException, and the signature
            // is then built with 0.
            timestamp = Long.parseLong(paramList.get("timestamp"));
        } catch (NumberFormatException e) {
            String errorMessage = e.getMessage();
            LogUtils.logInfo("TXNetworkConfig", errorMessage);
        }

        String signature = buildSignature(url, authToken, timestamp);
        // Adds or replaces the signature entry in the caller's map.
        paramList.put("signature", signature);
    }
}
