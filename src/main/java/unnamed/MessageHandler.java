/*
 * Applies messages to a DeviceInfoReporter while holding that reporter's lock, so these updates
 * never interleave with other code that synchronizes on the same lock. what 0 hands over a
 * parameter map, what 1 resets the state and cancels the pending IP lookup, and what 3 stores a
 * found IP. Both 1 and 3 then advance the reporter's state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class MessageHandler extends Handler {
    public final DeviceInfoReporter owner;

    public MessageHandler(DeviceInfoReporter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (DeviceInfoReporter.getLock(owner)) {
            switch (msg.what) {
                case 0:
                    // msg.obj must be a HashMap for what 0, otherwise the cast throws
                    // ClassCastException.
                    HashMap params = (HashMap) msg.obj;
                    DeviceInfoReporter.onMapReceived(owner, params);
                    break;
                case 1:
                    // The state is reset to 0 before the task is cancelled and advanceState runs,
                    // so advancing starts from that state.
                    DeviceInfoReporter.setState(owner, 0);

                    if (DeviceInfoReporter.getRealIpTask(owner) != null) {
                        DeviceInfoReporter.getRealIpTask(owner).cancel(true);
                    }

                    owner.advanceState();
                    break;
                case 3:
                    if (msg.obj != null) {
                        String ip = (String) msg.obj;
                        if (DeviceInfoReporter.getDeviceInfo(owner) != null) {
                            DeviceInfoReporter.getDeviceInfo(owner).setIp(ip);
                        }
                    }
                    // This runs even when msg.obj is null or no device info exists, so a missing
                    // IP never stalls the sequence. Any what value other than 0, 1 or 3 is
                    // ignored.
                    owner.advanceState();
                    break;
            }
        }
    }
}
