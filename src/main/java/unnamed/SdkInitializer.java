/*
 * Lazily created singleton. On init it registers the default service implementation and the
 * scan-code login scheme, and subscribes itself to account state. On logout it clears the
 * CampusServiceManager instances.
 */
package unnamed;

import android.content.Context;

public class SdkInitializer implements ServiceListener, TXAccountManager.AccountStateListener {
    public static SdkInitializer instance;

    public SdkInitializer(Context context) {

    }

    /**
     * Double-checked locking builds a single instance. The constructor ignores its context, so
     * later contexts have no effect.
     */
    public static SdkInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void init() {
        ServiceLocator.setService1(new DefaultServiceImpl());
        TXASchemeRegisterManager.getInstance().registerScanCodeLogin();
        TXAccountManager.getInstance().addAccountStateListener(this);
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout(int logoutReason) {
        CampusServiceManager.clearInstances();
    }

    @Override
    public void onPermissionsChanged() {

    }
}
