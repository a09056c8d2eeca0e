/*
 * Holds the single active account and the login flag. Login, logout and permission changes go to
 * AccountStateListeners, profile changes go to AccountChangeListeners, and an encrypted JSON copy
 * of the account is kept in SharedPreferences. login picks a path by type: type 1 is accepted as
 * given, type 3 is a cached restore that may fetch login info, and other types run an auth check
 * through refreshAuthInfo. Requests use an AccountApi obtained from a CampusContext that reads the
 * current account on each call, which is why refreshAuthInfo swaps the candidate in before
 * building the API. Call init first so providers can return the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.baijiahulian.tianxiao.model.TXAuthInfoModel;
import com.baijiahulian.tianxiao.model.TXLoginInfoModel;
import com.baijiahulian.tianxiao.model.TXNewAuthTokenModel;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description: Stores the information of the current account and the current login state.
 * 存储当前所使用的账号信息，包括token等信息
 * <code>
 * <pre>
 *  TXAccountManager.getInstance().init(context);
 * </pre>
 * </code>
 */
public class TXAccountManager {

    /**
     * Set true by every successful login path. Only logoutWithCode and a type 3 restore whose
     * login info cannot be applied set it false.
     */
    public boolean loggedIn;
    public Context appContext;
    /**
     * Created lazily by getPreferences. Always go through that method, because the field is null
     * until its first call.
     */
    public SharedPreferences prefs;
    /**
     * The active account, or null when signed out. refreshAuthInfo and a type 3 restore may hold a
     * candidate account here during a request, and every getter below reads this field.
     */
    public TXAccountModel accountModel;
    /**
     * Nothing in this class removes a listener, so each added instance stays for the life of the
     * manager.
     */
    public ConcurrentLinkedQueue<AccountStateListener> stateListeners;
    public ConcurrentLinkedQueue<AccountChangeListener> changeListeners;

    /**
     * The constructor is public, so instances other than the singleton can be made. They share no
     * listeners or state with it.
     */
    public TXAccountManager() {
        // Concurrent queues let listeners be added from any thread, even while a dispatch loop is
        // iterating, without a ConcurrentModificationException.
        stateListeners = new ConcurrentLinkedQueue<>();
        changeListeners = new ConcurrentLinkedQueue<>();
    }

    /**
     * The holder class creates the instance on first access to getInstance, and class
     * initialization makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final TXAccountManager instance = new TXAccountManager();

        public static TXAccountManager getInstance() {
            return instance;
        }
    }

    public static TXAccountManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Listeners are called on the thread that runs the triggering method or request callback.
     * onLogout receives the code given to logoutWithCode: 0 from logout, and 1 when a type 2 login
     * replaces a signed-in account.
     */
    public interface AccountStateListener {
        void onLogin();

        void onLogout(int type);

        void onPermissionsChanged();
    }

    /**
     * updateOrgInfo raises onCampusUpdated and onOrgUpdated. refreshLoginInfo raises
     * onCampusUpdated, then onAccountUpdated. updateAccountAvatar raises onAccountUpdated alone.
     */
    public interface AccountChangeListener {
        void onCampusUpdated();

        void onOrgUpdated();

        void onAccountUpdated();
    }

    public interface LogoutListener {
        void onBeforeLogout();
    }

    /**
     * 账号信息管理器依赖的外部环境
     *
     * @param applicationContext 应用程序上下文
     */
    public void init(@NonNull Context applicationContext) {
        // Keeps the application context, never an Activity, so the singleton does not hold on to a
        // short-lived context.
        appContext = applicationContext.getApplicationContext();
    }

    /**
     * 是否处于登录态
     */
    public boolean isSignedIn() {
        // Can be true while accountModel briefly holds another candidate during refreshAuthInfo,
        // so the flag alone does not say which account is active.
        return loggedIn;
    }

    /**
     * 登录
     *
     * @param account     要登录的账号信息
     * @param type        登录类型：1、2，或 3（本地缓存）
     * @param dataCallback 登录/验证结果回调
     */
    public void login(TXAccountModel account, int type, final ServiceDataRequester.DataCallback dataCallback) {
        // For every type, a null account fails at once with the same error code, and no state
        // changes.
        if (account == null) {
            LogUtils.logDebug("TXAccountManager", "loginWithUser user == null");
            if (dataCallback != null) {
                //account not existed
                dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
            }
            return;
        }

        // Type 2 is checked against the server, and on success an already signed-in account is
        // first logged out with code 1. Types outside 1 to 3 fall through to the same check at the
        // end of the method, but without that logout, so listeners get onLogin with no onLogout
        // before it.
        if (type == 2) {
            refreshAuthInfo(account, type, true, dataCallback);
            return;
        } else if (type == 3) { // 自动登录
            // 本地缓存刷进来的，staffId 不小于0 时直接登录
            if (account.staffId >= 0) {
                loggedIn = true;
                accountModel = account;
                // cacheAccount receives staffId, getCacheId() and campusId. Every successful login
                // path passes the same three values.
                CacheManager.getInstance().cacheAccount(accountModel.staffId, accountModel.getCacheId(), accountModel.campusId);
                for (AccountStateListener l : stateListeners) {
                    l.onLogin();
                }
                // Example: a cached account with staffId 42 is active at once and the callback
                // gets code 0. The refresh that follows finds accountModel already equal to
                // account, so its swap changes nothing, and a success only updates versionName and
                // permissions.
                if (dataCallback != null) {
                    dataCallback.onDataBack(RequestResult.fromCode(0), null);
                }
                //update auth info if there's any
                refreshAuthInfo(account, type, false, null);
                return;
            } else {
                // Set before the request, so applyLoginInfo has an account to fill in. Every
                // failure path below clears it again.
                accountModel = account;

                // Obtained while accountModel is the candidate, so any campus id the factory reads
                // from the provider is the candidate's.
                AccountApi accountApi = CampusServiceFactory.forContext(createContextProvider()).getAccountApi();
                if (accountApi == null) {
                    accountModel = null;
                    if (dataCallback != null)
                        dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
                    return;
                }
                //if it`s auto login
                accountApi.fetchLoginInfo(this, new ServiceDataRequester.ModelCallback<TXLoginInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult result, TXLoginInfoModel model, Object extra) {
                        if (result.code == 0) {
                            // Set again because a logout or another login during the request may
                            // have replaced accountModel, and applyLoginInfo writes into whatever
                            // accountModel holds.
                            TXAccountManager.this.accountModel = account;
                            // applyLoginInfo fails only when the model or the account is null. A
                            // result code of 0 with no model is still reported as a failure.
                            if (applyLoginInfo(model)) {
                                loggedIn = true;

                                //保存账户信息到本地缓存
                                CacheManager.getInstance().cacheAccount(accountModel.staffId, accountModel.getCacheId(), accountModel.campusId);

                                for (AccountStateListener l : stateListeners) {
                                    l.onLogin();
                                }

                                if (dataCallback != null) {
                                    dataCallback.onDataBack(result, null);
                                }

                                persistAccount(accountModel);
                                // The token check then runs with isLogin false. It only refreshes
                                // versionName and permissions on the now-active account and
                                // answers no callback.
                                refreshAuthInfo(account, type, false, null);
                            } else {
                                // The candidate is dropped and loggedIn is forced false, even if
                                // another account was signed in before.
                                loggedIn = false;
                                accountModel = null;
                                if (dataCallback != null) {
                                    //account failure
                                    dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
                                }
                            }
                        } else {
                            // A server error leaves loggedIn as it was but clears accountModel, so
                            // afterwards no account is active.
                            accountModel = null;
                            LogUtils.logDebug("TXAccountManager", result.toString());

                            if (dataCallback != null) {
                                dataCallback.onDataBack(result, null);
                            }
                        }
                    }
                });
                return;
            }

        } else if (type == 1) {
            // Type 1 takes the account as given: no server check, no state listeners and nothing
            // persisted.
            loggedIn = true;
            accountModel = account;
            CacheManager.getInstance().cacheAccount(accountModel.staffId, accountModel.getCacheId(), accountModel.campusId);
            if (dataCallback != null) {
                dataCallback.onDataBack(RequestResult.fromCode(0), null);
            }
            return;
        }

        // 其余类型：校验授权信息
        refreshAuthInfo(account, type, true, dataCallback);
    }

    public final void logoutWithCode(int code) {
        // Listeners see loggedIn as false but can still read the old account, because accountModel
        // is cleared only after they return. Stored preferences are wiped last.
        loggedIn = false;
        for (AccountStateListener l : stateListeners) {
            l.onLogout(code);
        }
        accountModel = null;
        clearPreferences();
    }

    /**
     * 注销
     */
    public void logout(@NonNull LogoutListener listener) {
        // The listener runs while the account is still set and loggedIn is still true.
        listener.onBeforeLogout();
        // onBeforeLogout has returned by now, and nothing it does can stop the logout.
        logoutWithCode(0);
    }

    public void addAccountChangeListener(@NonNull AccountChangeListener listener) {
        // The queue accepts the same listener twice, and that listener is then called twice for
        // each event.
        changeListeners.add(listener);
    }

    public void addAccountStateListener(@NonNull AccountStateListener listener) {
        stateListeners.add(listener);
    }

    public final SharedPreferences getPreferences() {
        if (prefs == null) {
            // Created lazily from AppContextHolder, not from appContext, so this works even before
            // init is called.
            prefs = AppContextHolder.getInstance().getContext().getSharedPreferences("tx.cache.account.sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public final void persistAccount(TXAccountModel account) {
        // Null is ignored, so callers can pass accountModel without checking it first.
        if (account == null) {
            return;
        }
        // This changes the caller's model in place, so the resolved URLs stay on the active
        // account and are not only in the stored copy.
        account.accountAvatar = AvatarUrlHelper.getInstance().resolveUrl(account.accountAvatar);
        account.orgLogo = AvatarUrlHelper.getInstance().resolveUrl(account.orgLogo);
        account.campusLogo = AvatarUrlHelper.getInstance().resolveUrl(account.campusLogo);

        // The whole model is serialized, auth tokens included, and the JSON is encrypted before it
        // is stored. loadCachedAccount reverses these two steps with decrypt and fromJson.
        String rawStr = JsonUtils.toJson(account);
        String encryptedStr = CryptoManager.getInstance().encrypt(rawStr);
        // If encryption yields an empty string, nothing is written and the previously stored value
        // stays. commit() writes synchronously on the calling thread.
        if (!TextUtils.isEmpty(encryptedStr)) {
            getPreferences().edit().putString("tx.cache.login.account.info", encryptedStr).commit();
        }
    }

    public final boolean applyLoginInfo(TXLoginInfoModel loginModel) {
        // Returns false without touching any state when either side is null. The type 3 restore
        // and refreshLoginInfo treat false as failure.
        if (loginModel == null || accountModel == null) {
            return false;
        }

        // Assumes org, staff, campus and campusGroup are all non-null once the model exists. The
        // merged result is persisted here, so callers need not persist it again.
        accountModel.orgId = loginModel.org.id;
        accountModel.orgName = loginModel.org.name;
        accountModel.orgLogo = loginModel.org.logo;
        accountModel.orgSlogan = loginModel.org.slogan;

        // The server's staffId replaces the stored one. This is how a type 3 restore with a
        // negative staffId ends up with a usable id.
        accountModel.staffId = loginModel.staff.id;
        accountModel.accountName = loginModel.staff.name;
        accountModel.accountAvatar = loginModel.staff.avatar;
        accountModel.showCampusSwitch = loginModel.showCampusSwitch();

        accountModel.campusName = loginModel.campus.name;
        accountModel.campusLogo = loginModel.campus.logo;
        accountModel.homePage = loginModel.campus.mSiteUrl;

        // campusId, the auth tokens and the permission list are not touched here and keep the
        // values the account already had.
        accountModel.groupCampusCount = loginModel.campusGroup.campusCount;

        persistAccount(accountModel);

        return true;
    }

    public final void refreshAuthInfo(TXAccountModel account, final int type, final boolean isLogin, final ServiceDataRequester.DataCallback dataCallback) {
        // Swaps the given account in while the API is built and restores the previous one when the
        // request ends, whatever the result. Every exit path must restore it, or a failed check
        // would leave the candidate account active.
        final TXAccountModel oldAccount = this.accountModel;
        this.accountModel = account;

        // Obtained with the candidate swapped in, for the same reason as in the type 3 path of
        // login.
        AccountApi accountApi = CampusServiceFactory.forContext(createContextProvider()).getAccountApi();
        if (account == null || accountApi == null) {
            // Undo the temporary swap before reporting failure, so a null account or missing API
            // leaves the state unchanged.
            this.accountModel = oldAccount;
            if (dataCallback != null) {
                dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
            }
            return;
        }

        // The candidate's own authToken is sent, not the token of the active account.
        accountApi.fetchAuthInfo(this, account.authToken, new ServiceDataRequester.ModelCallback<TXAuthInfoModel>() {
            @Override
            public void onModelResult(RequestResult result, TXAuthInfoModel model, Object extra) {
                // Restore first, unless the account was replaced meanwhile (for example by a
                // logout), so each branch below starts from the account that is active now. Only
                // the success branches install or update an account.
                if (accountModel == account) {
                    accountModel = oldAccount;
                }
                // Example: a type 0 login of account B while A is active first restores A here. On
                // success, B replaces A and listeners get onLogin. On a server error, A stays
                // active and the callback gets the server result.
                if (result.code == 0) {
                    if (isLogin) {
                        // A code 0 with no model reports the error code, and the previous account
                        // stays active.
                        if (model == null) {
                            if (dataCallback != null) {
                                dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
                            }
                            return;
                        }
                        // Re-login with type 2 while signed in runs the full logout first:
                        // listeners get onLogout(1), the account is cleared and the preferences
                        // are wiped. The persistAccount call at the end then stores the new
                        // account.
                        if (loggedIn) {
                            if (type == 2) {
                                // 已经登录时，先注销当前账号
                                logoutWithCode(1);
                            }
                        }

                        // The candidate becomes the active account. Its versionName and permission
                        // list are replaced by the values from the auth result.
                        loggedIn = true;
                        accountModel = account;
                        accountModel.versionName = model.versionName;
                        accountModel.usablePermissionList = model.usablePermissionList;

                        CacheManager.getInstance().cacheAccount(accountModel.staffId, accountModel.getCacheId(), accountModel.campusId);

                        for (AccountStateListener l : stateListeners) {
                            l.onLogin();
                        }
                    } else {
                        // Without login this branch only updates the active account. If none is
                        // active, for example after a logout while the request ran, there is
                        // nothing to update. Without a model there is nothing to apply either.
                        if (accountModel == null || model == null) {
                            if (dataCallback != null) {
                                dataCallback.onDataBack(RequestResult.fromCode(1012020002L), null);
                            }
                            return;
                        }
                        accountModel.versionName = model.versionName;
                        // Listeners are notified only when the permission list changed or none was
                        // stored. An identical list just refreshes versionName.
                        if (accountModel.usablePermissionList != null && model.usablePermissionList != null && model.usablePermissionList.equals(accountModel.usablePermissionList)) {
                            LogUtils.logDebug("TXAccountManager", "updateAuthInfo no change");
                        } else {
                            // A null list from the server also lands here. It clears the stored
                            // permissions, after which hasPermission returns false for every
                            // value.
                            accountModel.usablePermissionList = model.usablePermissionList;
                            for (AccountStateListener l : stateListeners) {
                                l.onPermissionsChanged();
                            }
                        }
                    }
                    // The callback is answered before anything is stored. persistAccount then
                    // writes the active account, which after a login is the candidate.
                    if (dataCallback != null) {
                        dataCallback.onDataBack(result, null);
                    }
                    persistAccount(accountModel);
                } else {
                    // On a server error the state stays as restored above: the previous account
                    // remains active and loggedIn is unchanged.
                    LogUtils.logDebug("TXAccountManager", result.toString());
                    if (dataCallback != null) {
                        dataCallback.onDataBack(result, null);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the org, staff and campus fields of the active account in place. It never changes
     * loggedIn or switches accounts.
     */
    public void refreshLoginInfo(Object tag, final ServiceDataRequester.ModelCallback<TXLoginInfoModel> callback) {
        AccountApi accountApi = CampusServiceFactory.forContext(createContextProvider()).getAccountApi();
        // Without an API the method returns and the callback is never called, so the caller hears
        // nothing.
        if (accountApi == null) {
            return;
        }

        accountApi.fetchLoginInfo(tag, new ServiceDataRequester.ModelCallback<TXLoginInfoModel>() {
            @Override
            public void onModelResult(RequestResult result, TXLoginInfoModel model, Object extra) {
                if (result.code == 0) {
                    // A null model or no active account also ends here: the callback is not called
                    // and no listener is notified. Server errors, below, are only logged.
                    if (!applyLoginInfo(model)) {
                        return;
                    }

                    // Campus storage is updated before the caller's callback, so the callback and
                    // the listeners already see the new campus data.
                    CampusStorage campusStorage = CampusInfoRepository.forContext(createContextProvider()).getCampusStorage();
                    // Relies on model.campus being non-null, as applyLoginInfo already did for the
                    // same model.
                    campusStorage.saveCampusInfo(model.campus.name, model.campus.logo, model.campus.mSiteUrl, model.campus.number);

                    if (callback != null) {
                        callback.onModelResult(result, model, null);
                    }

                    // All listeners get onCampusUpdated before any of them gets onAccountUpdated.
                    for (AccountChangeListener l : changeListeners) {
                        l.onCampusUpdated();
                    }

                    for (AccountChangeListener l : changeListeners) {
                        l.onAccountUpdated();
                    }
                } else {
                    LogUtils.logDebug("TXAccountManager", result.toString());
                }
            }
        });
    }

    public long getOrgId() {
        // -1 is returned when no account is set, and the other long getters follow the same rule.
        return accountModel == null ? -1 : accountModel.orgId;
    }

    @Nullable
    public String getOrgName() {
        return accountModel == null ? null : accountModel.orgName;
    }

    @Nullable
    public String getOrgLogo() {
        return accountModel == null ? null : accountModel.orgLogo;
    }

    public long getCampusId2() {
        // createContextProvider's getCampusId and getCampusName delegate to getCampusId2 and
        // getCampusName2.
        return accountModel == null ? -1 : accountModel.campusId;
    }

    @Nullable
    public String getCampusName2() {
        return accountModel == null ? null : accountModel.campusName;
    }

    @Nullable
    public String getCampusLogo() {
        return accountModel == null ? null : accountModel.campusLogo;
    }

    public long getCampusNumber() {
        return accountModel == null ? -1 : accountModel.campusNumber;
    }

    public long getStaffId() {
        return accountModel == null ? -1 : accountModel.staffId;
    }

    public long getCascadeId() {
        return accountModel == null ? -1 : accountModel.cascadeId;
    }

    @Nullable
    public String getAccountName() {
        return accountModel == null ? null : accountModel.accountName;
    }

    @Nullable
    public String getAccountAvatar() {
        return accountModel == null ? null : accountModel.accountAvatar;
    }

    @Nullable
    public String getAccountMobile() {
        return accountModel == null ? null : accountModel.accountMobile;
    }

    @Nullable
    public String getAuthToken() {
        return accountModel == null ? null : accountModel.authToken;
    }

    @Nullable
    public String getNewAuthToken() {
        return accountModel == null ? null : accountModel.newAuthToken;
    }

    public boolean isExperienceAccount() {
        // False when signed out. Otherwise the account model decides.
        return accountModel != null && accountModel.isExperienceAccount();
    }

    public String getVersionName() {
        return accountModel == null ? null : accountModel.versionName;
    }

    public boolean hasPermission(long permission) {
        // The long is boxed to Long for contains, so the list must hold Long values to match.
        return accountModel != null && accountModel.usablePermissionList != null && accountModel.usablePermissionList.contains(permission);
    }

    @Nullable
    public String getFullAccountId() {
        if (accountModel == null) {
            return null;
        }

        return accountModel.getFullAccountId();
    }

    @Nullable
    public TXAccountModel getAccount() {
        // Returns the live model, not a copy. Changes made through it show in every getter but are
        // stored only when persistAccount next runs.
        return accountModel;
    }

    public CampusContext createContextProvider() {
        // Reads the current account on every call instead of copying it, so the temporary swap in
        // refreshAuthInfo decides which campus a request is built for.
        return new CampusContext() {
            @Override
            public long getCampusId() {
                return getCampusId2();
            }

            @Override
            public String getCampusName() {
                return getCampusName2();
            }

            @Override
            public Context getAndroidContext() {
                // Read at call time, so a provider returns null here only while init has not run.
                return appContext;
            }
        };
    }

    public int getGroupCampusCount() {
        // Returns 0, not -1, when no account is set.
        return accountModel == null ? 0 : accountModel.groupCampusCount;
    }

    /**
     * Restores the account last stored by persistAccount and runs it through the type 3 login
     * path.
     */
    public void loadCachedAccount(ServiceDataRequester.DataCallback callback) {
        // With nothing stored this decrypts an empty string. An empty result leaves account null,
        // and login then reports the error code through the callback.
        String encryptedStr = getPreferences().getString("tx.cache.login.account.info", "");
        String rawStr = CryptoManager.getInstance().decrypt(encryptedStr);
        TXAccountModel account = null;
        if (!TextUtils.isEmpty(rawStr)) {
            // If fromJson returns null, login answers the callback with its error code.
            account = JsonUtils.fromJson(rawStr, TXAccountModel.class);
        }
        // Type 3 means a cached login: with a valid staffId the account is restored without
        // waiting on the network.
        login(account, 3, callback);
    }

    public void updateCampusLogo(String logo) {
        // TextUtils.isEmpty is also true for null, so a null or empty logo is ignored and a stored
        // logo cannot be cleared through this method.
        if (accountModel == null || TextUtils.isEmpty(logo)) {
            return;
        }

        // An unchanged logo is skipped, so there is no disk write.
        if (logo.equals(accountModel.campusLogo)) {
            return;
        }

        // No listener is told about a campus logo change, unlike updateOrgInfo and
        // updateAccountAvatar.
        accountModel.campusLogo = logo;
        persistAccount(accountModel);
    }

    public void updateOrgInfo(String logo, String name, String slogan) {
        // Unlike the other updaters, null or empty values are written as given, and an unchanged
        // value still notifies listeners and persists.
        if (accountModel == null) {
            return;
        }

        // The org logo and name are also written to the campus fields. Each listener gets
        // onCampusUpdated then onOrgUpdated in turn, and the change is persisted after all
        // listeners have run.
        accountModel.orgLogo = logo;
        accountModel.orgName = name;
        accountModel.campusLogo = logo;
        accountModel.campusName = name;
        accountModel.orgSlogan = slogan;

        for (AccountChangeListener l : changeListeners) {
            l.onCampusUpdated();
            l.onOrgUpdated();
        }

        persistAccount(accountModel);
    }

    public void updateAccountAvatar(String avatar) {
        // As with the campus logo, a null or empty avatar is ignored, so it cannot be cleared
        // here.
        if (accountModel == null || TextUtils.isEmpty(avatar)) {
            return;
        }

        // An unchanged avatar is skipped, so listeners are not notified and nothing is written.
        if (avatar.equals(accountModel.accountAvatar)) {
            return;
        }

        accountModel.accountAvatar = avatar;
        for (AccountChangeListener l : changeListeners) {
            l.onAccountUpdated();
        }

        persistAccount(accountModel);
    }

    public void clearPreferences() {
        // clear() removes every key in this preferences file, so the stored account is gone and
        // loadCachedAccount will find nothing. commit() blocks until the write is done.
        getPreferences().edit().clear().commit();
    }

    public void refreshAuthToken() {
        // Both checks are needed, because a type 3 restore that fails on a server error can leave
        // loggedIn true while accountModel is null.
        if (!loggedIn) {
            return;
        }

        if (accountModel == null) {
            return;
        }

        // A new token is fetched only once per account. After one is stored, later calls return at
        // once.
        if (!TextUtils.isEmpty(accountModel.newAuthToken)) {
            return;
        }

        AccountApi accountApi = CampusServiceFactory.forContext(createContextProvider()).getAccountApi();
        if (accountApi == null) {
            return;
        }

        // The manager is the request tag, and the API is built for the account that is active when
        // the request starts.
        accountApi.fetchNewAuthToken(this, new ServiceDataRequester.ModelCallback<TXNewAuthTokenModel>() {
            @Override
            public void onModelResult(RequestResult result, TXNewAuthTokenModel model, Object extra) {
                if (result.code == 0) {
                    // A logout while the request was in flight leaves accountModel null, and then
                    // the token is dropped.
                    if (!TextUtils.isEmpty(model.authToken) && accountModel != null) {
                        accountModel.newAuthToken = model.authToken;
                        persistAccount(accountModel);
                    }
                }
            }
        });
    }

    public String getHomePage() {
        return accountModel == null ? null : accountModel.homePage;
    }

    public String getMpQrCodeUrl() {
        // Returns an empty string, not null, when no account is set.
        return accountModel == null ? "" : accountModel.mpQrCodeUrl;
    }

    public boolean isCampusSwitchShown() {
        return accountModel != null && accountModel.showCampusSwitch;
    }
}
