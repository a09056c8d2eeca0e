/*
 * Callback that receives a list's header view for setup.
 */
package unnamed;

import android.view.View;

public interface DataLoader {

    void onCreateHeaderView(View headerView);
}
