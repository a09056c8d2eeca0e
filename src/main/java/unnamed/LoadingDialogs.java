/*
 * Wraps LoadingDialog's static calls. Every show variant that takes a context calls
 * LoadingDialog.show and wraps the result. Every dismiss and hide variant calls
 * LoadingDialog.dismissAll. An instance only holds the dialog and has no methods of its own.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.base.R;

/**
 * Static front for the one shared LoadingDialog: every show replaces the dialog on screen, and
 * every dismiss closes it, whichever screen asks. show hands back a handle on the dialog it
 * opened; dismiss through the handle closes the shared dialog as well.
 */
public class LoadingDialogs {
    /**
     * The dialog LoadingDialog.show returned; it is set once by the constructor.
     */
    public LoadingDialog loadingDialog;

    public LoadingDialogs(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public static LoadingDialogs show(Context context) {
        return new LoadingDialogs(LoadingDialog.show(context));
    }

    public static LoadingDialogs show(Context context, String message) {
        return new LoadingDialogs(LoadingDialog.show(context, message));
    }

    /**
     * Shows the last dialog again, if it was dismissed while its screen is still alive.
     */
    public static void show() {
        // Acts on LoadingDialog.instance only if a dialog exists, its context still passes
        // isContextValid and it is not already showing. A second call therefore does nothing.
        LoadingDialog current = LoadingDialog.instance;
        if (current != null && current.dialog != null && current.isContextValid(current.context)
                && !current.dialog.isShowing()) {
            current.dialog.show();
        }
    }

    public static LoadingDialogs showDefault(Context context) {
        // The text comes from the tx_data_loading string resource.
        return new LoadingDialogs(LoadingDialog.show(context, context.getString(R.string.tx_data_loading)));
    }

    public static LoadingDialogs showWithMessage(Context context, String message) {
        // showWithMessage, showWithText and showMessage all make the same call as show(context,
        // message).
        return new LoadingDialogs(LoadingDialog.show(context, message));
    }

    public static LoadingDialogs showWithText(Context context, String message) {
        return new LoadingDialogs(LoadingDialog.show(context, message));
    }

    public static LoadingDialogs showMessage(Context context, String message) {
        return new LoadingDialogs(LoadingDialog.show(context, message));
    }

    public static void dismiss() {
        // Closes the dialog whichever screen opened it. The context parameter of the other
        // variants is never read.
        LoadingDialog.dismissAll();
    }

    public static void dismiss(Context context) {
        LoadingDialog.dismissAll();
    }

    public static void hide() {
        LoadingDialog.dismissAll();
    }

    public static void hide(Context context) {
        LoadingDialog.dismissAll();
    }

    public static void dismissCurrent() {
        LoadingDialog.dismissAll();
    }
}
