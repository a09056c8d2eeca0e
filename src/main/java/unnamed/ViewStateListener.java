/*
 * Both methods receive the view itself, so the screen can change its text or images before it
 * becomes visible.
 */
package unnamed;

import android.view.View;

/**
 * Told before a list shows its empty view or its progress view, so the screen can fill them in.
 */
public interface ViewStateListener {

    void willShowEmptyView(View emptyView);

    void willShowProgressView(View progressView);
}
