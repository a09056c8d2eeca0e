/*
 * Links a bound service to PushClientManager. On connect, it wraps the binder in a Messenger,
 * stores it on the owner and flushes the owner's queued messages in order. On disconnect, it drops
 * the messenger.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class MessengerServiceConnection implements ServiceConnection {
    public final PushClientManager owner;

    public MessengerServiceConnection(PushClientManager pushClientManager) {
        owner = pushClientManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        // Holding the owner's monitor makes installing the messenger, flushing and clearing one
        // step for any code that locks the same object.
        synchronized (owner) {
            owner.setMessenger(new Messenger(service));
            PushClientManager.setConnected(owner, false);

            for (Message message : owner.getPendingMessages()) {
                // A failed send is logged and the loop moves on, so one bad message does not stop
                // the rest; failed messages are still cleared below.
                try {
                    owner.getMessenger().send(message);
                } catch (RemoteException e) {
                    MyLog.logError(e);
                }
            }
            owner.getPendingMessages().clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.setMessenger(null);
        PushClientManager.setConnected(owner, false);
    }
}
