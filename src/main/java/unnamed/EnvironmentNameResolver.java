package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * Maps a deploy environment to its base URL.
 */
public interface EnvironmentNameResolver {
    /**
     * 根据环境获取BaseUrl
     *
     * @param type 环境
     * @return baseurl
     */
    String getBaseUrl(TXDeployManager.EnvironmentType type);
}
