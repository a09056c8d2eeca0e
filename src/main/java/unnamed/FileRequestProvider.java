/*
 * Sends a file with its parameters through the inherited upload call; requestFile passes url,
 * params, file, transfer listener and tag straight through and returns the resulting handle, and
 * no base URL is given for any environment.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.io.File;
import java.util.Map;

public class FileRequestProvider extends ApiRequestBase {

    public FileRequestProvider(CampusContext context) {
        super(context);
    }

    //<editor-fold desc="Public API">
    public RequestHandle requestFile(String url, Map<String, Object> params, File file, FileTransferListener transferListener, Object tag) {
        return upload(url, params, file, transferListener, tag);
    }
    //</editor-fold>

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        return null;
    }
}
