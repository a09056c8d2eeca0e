/*
 * Search page that keeps the history fragment it creates as its presenter. A search from a click
 * or from the keyboard saves the key to that presenter. Filter text reloads history only when
 * shouldShowHistory allows it.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class BaseSearchFragment extends SearchContainer {
    public BaseSearchHistoryFragment presenter;

    @Override
    public Fragment createHistoryFragment() {
        // presenter stays null until the container asks for the history fragment, which is why
        // each handler checks it.
        presenter = BaseSearchHistoryFragment.newInstance(this, getPageTitle(), getSearchType());
        return presenter;
    }

    public abstract String getPageTitle();

    @Override
    public void onKeywordChanged(String key) {

    }

    @Override
    public void onSearchClick(String key) {
        if (presenter != null) {
            presenter.saveSearchKey(key);
        }
    }

    @Override
    public void onKeyboardSearch(String key) {
        if (presenter != null) {
            presenter.saveSearchKey(key);
        }
    }

    @Override
    public void onHistoryFilter(String key) {
        if (shouldShowHistory()) {
            if (presenter != null) {
                presenter.loadHistory(key);
            }
        }
    }
}
