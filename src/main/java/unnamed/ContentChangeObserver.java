/*
 * Content observer that refreshes the owner's provisioning state from a system helper on each
 * change. Once that state is non-zero it unregisters itself and, if permissions are granted,
 * starts push registration on the owner.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
    public final PushClientManager owner;

    public ContentChangeObserver(PushClientManager owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        PushClientManager.setProvisionState(owner, MiuiSystemHelper.getInstance(PushClientManager.getContext(owner)).getDeviceProvisioned());
        // 状态变为非0后注销监听
        if (PushClientManager.getProvisionState(owner) != 0) {
            PushClientManager.getContext(owner).getContentResolver().unregisterContentObserver(this);
            if (PermissionUtils.isPermitted(PushClientManager.getContext(owner))) {
                owner.startRegister();
            }
        }
    }
}
