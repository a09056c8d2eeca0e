/*
 * Callback with one method, given the dialog that was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

public interface DismissListener {
    void onDismiss(DialogInterface dialog);
}
