/*
 * One shared instance wires up the business layer. init puts BusinessService and WeLiveBusImpl
 * into ServiceLocator and starts listening to account changes. onLogout then empties the
 * per-account managers and draft caches. onLogin and onPermissionsChanged do nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 业务组件 初始化
 */

public class BusinessInitializer implements ServiceListener,
        TXAccountManager.AccountStateListener {

    /**
     * Created lazily by getInstance, which checks again inside the lock so that racing callers
     * create only one.
     */
    public static BusinessInitializer instance;

    /**
     * All callers share one instance. A later call's context is ignored.
     */
    public static BusinessInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessInitializer.class) {
                if (instance == null) {
                    instance = new BusinessInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps nothing from the context.
     */
    public BusinessInitializer(Context context) {
    }

    @Override
    public void init() {
        ServiceLocator.setService6(new BusinessService());
        ServiceLocator.setService7(new WeLiveBusImpl());
        // Registering here is what lets onLogout clear the business caches.
        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout(int status) {
        // Every logout clears these per-account caches, whatever the status value.
        DataManager.clearInstances();// 清除数据
        GroupSmsManager.clearInstances(); // 群发短信

        IntroduceManager.clearInstances();


        LuckDrawDraft.clearCache();
        VoteMakingManager.clearCache();
    }

    @Override
    public void onPermissionsChanged() {

    }

}
