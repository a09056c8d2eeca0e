/*
 * Keeps AccountStore in step with the system account list: on each update it takes the first
 * non-null account of type "com.xiaomi" and compares its name with the stored state. It writes or
 * clears the store and passes the result to MiidManager.dispatchNotify only when something
 * changed.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.text.TextUtils;

public class AccountChangeListener implements OnAccountsUpdateListener {

    public final MiidManager owner;

    public AccountChangeListener(MiidManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        boolean found = false;
        // A null array changes nothing and sends no notification.
        if (accounts != null) {
            Account xiaomiAccount = null;
            for (Account account : accounts) {
                if (account != null && TextUtils.equals("com.xiaomi", account.type)) {
                    xiaomiAccount = account;
                    break;
                }
            }

            String accountName = null;
            if (xiaomiAccount != null) {
                accountName = xiaomiAccount.name;
            }
            // An account with a null or empty name counts as absent, just like no matching account
            // at all.
            found = !TextUtils.isEmpty(accountName);

            boolean isEnabled = AccountStore.getInstance(MiidManager.getContext(owner)).isEnabled();
            if (found && !isEnabled) {
                AccountStore.getInstance(MiidManager.getContext(owner)).setAccountName(accountName);
                MiidManager.dispatchNotify(owner, accountName);
            } else if (!found && isEnabled) {
                AccountStore.getInstance(MiidManager.getContext(owner)).clear();
                MiidManager.dispatchNotify(owner, "0");
            } else if (found && isEnabled && !TextUtils.equals(AccountStore.getInstance(MiidManager.getContext(owner)).getAccountName(),
                    accountName)) {
                AccountStore.getInstance(MiidManager.getContext(owner)).setAccountName(accountName);
                MiidManager.dispatchNotify(owner, accountName);
            }
        }
    }
}
