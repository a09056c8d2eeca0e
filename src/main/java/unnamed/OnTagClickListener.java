/*
 * Callback that receives the clicked View and its tag string.
 */
package unnamed;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(View v, String tag);
}
