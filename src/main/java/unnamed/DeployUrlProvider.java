package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * Supplies base URLs for the environment that is currently selected.
 */
public interface DeployUrlProvider {
    /**
     * 切换环境
     */
    void setEnvironment(TXDeployManager.EnvironmentType type, String url);

    /**
     * 获取 Web 根域名
     */
    String getWebUrl();

    /**
     * 获取 Service 根域名
     */
    String getServerUrl();
}
