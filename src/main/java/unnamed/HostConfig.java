/*
 * Maps the deploy environment to a web host. The beta and online environments get their own hosts;
 * any other environment falls back to the test host over plain HTTP.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * Host of the app's web pages (help center and other H5 pages) for the deploy environment.
 */
public class HostConfig {

    public static String getHost() {
        switch (TXDeployManager.getEnvironment()) {
            case TYPE_BETA:
                return "https://beta-m.service.example";
            case TYPE_ONLINE:
                return "https://m.service.example";
            default:
                return "http://test-m.service.example";
        }
    }
}
