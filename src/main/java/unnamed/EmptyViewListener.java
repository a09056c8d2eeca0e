/*
 * Callback handed the root view so a custom empty view can be created.
 */
package unnamed;

import android.view.View;

public interface EmptyViewListener {
    void onCreateEmptyView(View rootView);
}
