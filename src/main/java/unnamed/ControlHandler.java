/*
 * Forwards messages processed on the given looper to static ControlPanel calls for its owner: code
 * 1 hides the panel, code 2 sets its enabled state from the message payload, and other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ControlHandler extends Handler {

    public final ControlPanel owner;

    public ControlHandler(ControlPanel owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ControlPanel.setVisible(this.owner, false);
                break;
            case 2:
                // A message without a payload disables the panel, and a non-Boolean payload throws
                // ClassCastException when unboxed.
                boolean backKeyEnable = false;
                if (msg.obj != null) {
                    backKeyEnable = (boolean) msg.obj;
                }
                ControlPanel.setEnabled(this.owner, backKeyEnable);
                break;
            default:
                break;
        }
    }
}
