/*
 * A process-wide singleton whose init hands a context to TXNetworkChangeManager, using the one
 * held by AppContextHolder when the caller passes none.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;

/**
 * Start-up work that waits for the basic permissions: begins watching the network. A null
 * context means the application context.
 */
public class StartupManager {

    public static final StartupManager instance = new StartupManager();

    public static StartupManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The returned manager is not kept; the call is made only for its effect.
        TXNetworkChangeManager.getInstanceWithContext(context != null ? context : AppContextHolder.getInstance().getContext());
    }
}
