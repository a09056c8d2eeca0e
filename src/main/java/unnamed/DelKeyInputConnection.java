/*
 * Makes two delete paths ask the DelKeyListener first: a DEL key-down event and a one-character
 * backward deleteSurroundingText. If the listener returns true, the delete is swallowed; if it
 * returns false or is absent, the default BaseInputConnection handling removes text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

/**
 * Input connection of an EditText that reports deletes, which some keyboards send as
 * deleteSurroundingText instead of a key event. A listener returning true consumes the delete.
 */
public class DelKeyInputConnection extends BaseInputConnection {

    public DelKeyListener delKeyListener;

    public DelKeyInputConnection(EditText targetView) {
        super(targetView, true);
    }

    public void setDelKeyListener(DelKeyListener listener) {
        this.delKeyListener = listener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is offered, so one press calls onDelete once rather than once each for
        // down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && delKeyListener != null && delKeyListener.onDelete()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Only (1, 0) counts as a backspace; longer or forward deletions always go to the default
        // handler.
        if (beforeLength == 1 && afterLength == 0 && delKeyListener != null && delKeyListener.onDelete()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public interface DelKeyListener {
        boolean onDelete();
    }
}
