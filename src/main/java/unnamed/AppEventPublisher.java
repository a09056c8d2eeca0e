/*
 * Relays organization, account, campus and permission callbacks to the event bus, each as a newly
 * created event object posted through EventUtils, and clears ImageRepository on logout. A single
 * shared object receives these callbacks. init installs a BusNavigationImpl in ServiceLocator and
 * subscribes that object to TXAccountManager's account state and account change callbacks.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.common.event.EventUtils;

/**
 * Singleton that turns service and account callbacks into events on the event bus.
 */

public class AppEventPublisher implements ServiceListener, TXAccountManager.AccountStateListener, TXAccountManager.AccountChangeListener {
    public static AppEventPublisher instance;

    /**
     * Creates the shared instance on the first call only. Later calls return that same object and
     * ignore their context argument.
     */
    public static ServiceListener getInstance(Context context) {
        if (instance == null) {
            instance = new AppEventPublisher(context);
        }
        return instance;
    }

    /**
     * The context is neither stored nor used.
     */
    public AppEventPublisher(Context context) {

    }

    @Override
    public void onOrgUpdated() {
        EventUtils.postEvent(new ConnectedEvent());
    }

    @Override
    public void onAccountUpdated() {
        EventUtils.postEvent(new DisconnectedEvent());
    }

    /**
     * Registers this object with TXAccountManager on every call; nothing here guards against adding
     * it twice.
     */
    @Override
    public void init() {
        ServiceLocator.setService8(new BusNavigationImpl());
        TXAccountManager.getInstance().addAccountStateListener(this);
        TXAccountManager.getInstance().addAccountChangeListener(this);
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout(int loginStatus) {
        // Runs on every logout, whatever loginStatus is.
        ImageRepository.clear();
    }

    @Override
    public void onCampusUpdated() {
        EventUtils.postEvent(new ReconnectingEvent());
    }

    @Override
    public void onPermissionsChanged() {
        EventUtils.postEvent(new ErrorEvent());
    }
}
