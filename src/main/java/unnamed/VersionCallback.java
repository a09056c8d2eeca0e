/*
 * Callback that receives either loaded version info or an error string.
 */
package unnamed;

import com.ellevex.skyeye.model.VersionInfo;

public interface VersionCallback {
    void onVersionLoaded(VersionInfo versionInfo);
    void onError(String restultStr);

}
