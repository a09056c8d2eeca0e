/*
 * Process-wide singleton that uses the name of the primary system account as an ID, saves it
 * through AccountStore, and tells registered MiidListener objects when it changes. Adding the
 * first listener starts an AccountManager update listener, an AccountChangeListener built around
 * this manager; removing the last listener stops it. Every account call is gated on the account
 * permission check. Without that permission at construction, the AccountManager is not fetched.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MiidManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MiidManager instance;
    public Context context;
    public AccountManager accountManager;
    public ArrayList<MiidListener> listeners;
    public OnAccountsUpdateListener accountsListener;

    public MiidManager(Context context) {
        this.context = context;
        if (PermissionUtils.hasAccountPermission(context)) {
            this.accountManager = AccountManager.get(context);
            this.listeners = new ArrayList();
        }
    }

    public static MiidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MiidManager.class) {
                if (instance == null) {
                    // The first caller's context is kept for the life of the process; contexts
                    // passed in later calls are ignored.
                    instance = new MiidManager(context);
                }
            }
        }

        return instance;
    }

    public void registerListener(MiidListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        if (listener != null) {
            // The size is read before adding, so the system listener starts only on the step from
            // zero listeners to one. Adding the same listener twice stores it twice, and it is
            // then notified twice.
            int size = listeners.size();
            listeners.add(listener);
            if (size == 0 && !startAccountListener()) {
                MyLog.warn("MIIDManager startMIIDUpdateListener failed cause lack of GET_ACCOUNTS permission");
            }
        }
    }

    public final void notifyListeners(String MIID) {
        if (listeners != null && listeners.size() >= 1) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                MiidListener it = (MiidListener) iterator.next();
                it.onMiidChanged(MIID, context);
            }
        }
    }

    public boolean startAccountListener() {
        try {
            if (!PermissionUtils.hasAccountPermission(context)) {
                return false;
            } else {
                if (accountsListener == null) {
                    createAccountListener();
                }

                // The true flag asks AccountManager to call the listener at once with the current
                // accounts as well as on later changes; the null handler means callbacks arrive on
                // the main thread.
                accountManager.addOnAccountsUpdatedListener(accountsListener, null, true);
                return true;
            }
        } catch (Exception exception) {
            MyLog.error(exception.toString());
            return false;
        }
    }

    public void stopAccountListener() {
        if (PermissionUtils.hasAccountPermission(context)) {
            if (accountsListener != null) {
                accountManager.removeOnAccountsUpdatedListener(accountsListener);
            }
        }
    }

    public void unregisterListener(MiidListener listener) {
        if (listeners != null) {
            if (listener != null) {
                listeners.remove(listener);
                // The system listener is stopped as soon as the list becomes empty.
                if (listeners.size() == 0) {
                    stopAccountListener();
                }
            }
        }
    }

    public String getMiid() {
        // An empty or null account name is replaced by "0", which is both saved and returned, so
        // callers never get an empty ID.
        String MIID = getAccountName();
        if (!TextUtils.isEmpty(MIID)) {
            AccountStore.getInstance(context).saveMiid(MIID);
        } else {
            AccountStore.getInstance(context).saveMiid("0");
            MIID = "0";
        }

        return MIID;
    }

    public final void createAccountListener() {
        if (accountsListener == null) {
            accountsListener = new AccountChangeListener(this);
        }
    }

    public final String getAccountName() {
        Account systemAccount = PermissionUtils.getPrimaryAccount(context);
        if (systemAccount == null) {
            return "";
        } else {
            return systemAccount.name;
        }
    }


    public interface MiidListener {
        void onMiidChanged(String id, Context context);
    }
}
