/*
 * Ties one source id to a Listener at construction. onClick forwards that id and the clicked view,
 * so one binding can serve many views and tell them apart by id.
 */
package unnamed;

import android.view.View;

/**
 * Click listener a binding hands to its views: each click goes back to the binding with the
 * source id the listener was made with.
 */
public final class CallbackClickListener implements View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public CallbackClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackHandleClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackHandleClick(int sourceId, View callbackView);
    }
}
