/*
 * Turns paging off after the parent's onCreate has set up listView, when the subclass says its
 * list has no pages.
 */
package unnamed;

import android.os.Bundle;

/**
 * List screen of the staff message lists: an AdapterListActivity whose subclass says whether the
 * list pages (isPageEnabled); a list without pages does not ask for more at its end.
 */
public abstract class BaseStaffListActivity extends AdapterListActivity {

    public boolean isPageEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPageEnabled()) {
            // With no load-more listener, reaching the end of the list starts no further load.
            listView.setOnLoadMoreListener(null);
        }
    }
}
