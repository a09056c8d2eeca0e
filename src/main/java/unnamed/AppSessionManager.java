/*
 * Connects account events to app-wide session setup and teardown. init registers a navigator,
 * schemes and modules, then subscribes this object to account state and change callbacks and to
 * the event bus. On login it registers the device for push and runs login-time setup. Logout and a
 * login-on-other-device event both run resetSession, which clears caches, campus services, user
 * info, push and notifications.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.event.EventUtils;

public class AppSessionManager
        implements ServiceListener, TXAccountManager.AccountStateListener, TXAccountManager.AccountChangeListener {

    /**
     * Lazily created singleton; getInstance keeps the Context from its first call and ignores the
     * argument on later calls.
     */
    public static AppSessionManager instance;
    public Context context;

    public AppSessionManager(Context context) {
        this.context = context;
    }

    public static ServiceListener getInstance(Context context) {
        if (instance == null) {
            instance = new AppSessionManager(context);
        }
        return instance;
    }

    @Override
    public void init() {
        ServiceLocator.register(new HomeNavigator());
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        TXAccountManager.getInstance().addAccountStateListener(this);
        TXAccountManager.getInstance().addAccountChangeListener(this);
        EventUtils.registerEvent(this);
    }

    @Override
    public void onLogin() {
        PushNotifier.getInstance().registerDevice(context);
        LoginInitializer.getInstance().init();
        // Tags analytics with the account's new auth token; resetSession sets it back to null.
        AnalyticsHelper.Companion.getInstance().setChannel(TXAccountManager.getInstance().getNewAuthToken());
    }

    @Override
    public void onLogout(int loginType) {
        resetSession(loginType);
    }

    @Override
    public void onAccountUpdated() {
        String imgUrl = TXAccountManager.getInstance().getAccountAvatar();
        // An empty or null avatar URL leaves the stored avatar untouched.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        UserInfoManager.getInstance().updateAvatar(imgUrl, null);
    }

    @Override
    public void onOrgUpdated() {

    }

    @Override
    public void onCampusUpdated() {
        // Campus and permission changes are rebroadcast as bus events for other subscribers.
        EventUtils.postEvent(new CampusChangedEvent());
    }

    @Override
    public void onPermissionsChanged() {
        EventUtils.postEvent(new PermissionsChangedEvent());
    }

    public void resetSession(int loginType) {
        CacheManager.getInstance().clear();
        CampusInfoRepository.clearInstances();
        CampusServiceFactory.reset();
        PushNotifier.getInstance().unregisterDevice(context);
        UserInfoManager.getInstance().clear();
        PushNotifier.getInstance().cancelAll(context);
        NotificationHelper.update(context, null, 0);
        AnalyticsHelper.Companion.getInstance().setChannel(null);
        // Login type 1 stops after the clearing. Any other type also runs a comment search with a
        // placeholder campus context whose id is -1 and name is null, passing null as the second
        // argument.
        if(1 == loginType)
            return;
        CommentRequestHelper.searchComments(new CampusContext() {
            @Override
            public long getCampusId() {
                return -1;
            }

            @Override
            public Context getAndroidContext() {
                return context;
            }

            @Override
            public String getCampusName() {
                return null;
            }
        }, null);
    }

    /**
     * Event handler: resets with type 0, so the comment search always runs, then shows the server's
     * message, or a fixed one if it is empty.
     */
    public void onEventMainThread(LoginOnOtherDeviceEvent event) {
        resetSession(0);
        if(TextUtils.isEmpty(event.message)) {
            ToastUtil.showShortText(context, context.getString(R.string.tx_your_account_login_other_device));
        }
        else {
            ToastUtil.showShortText(context, event.message);
        }
    }
}
