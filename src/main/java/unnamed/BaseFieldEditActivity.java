/*
 * Hosts a FieldEditFragment for one field key and handles search-bar events by passing the typed
 * key to that fragment and switching the window's soft-input mode. createFragment must run before
 * the callbacks can reach the fragment. Until then contentFragment is null and each callback skips
 * it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFieldModel;

public abstract class BaseFieldEditActivity extends BaseActivity {

    public FieldEditFragment contentFragment;

    @Override
    public void onSearchSubmitted(String text) {
        if (contentFragment != null)
            contentFragment.saveHistoryKey(text);
        // Submitting and clearing both return to pan mode, undoing the resize set in
        // onSearchFocused while history loads.
        setAdjustPan();
    }

    @Override
    public void onSearchFocused(String text) {
        if (shouldLoadHistory()) {
            setAdjustResize();
            if (contentFragment != null)
                contentFragment.loadHistory(text);
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (contentFragment != null)
            contentFragment.saveHistoryKey(text);
    }

    @Override
    public void onTextCleared(String key) {
        setAdjustPan();
    }

    public TXCStudentFieldModel getFieldModel() {
        // Returns null until createFragment has run. Otherwise it casts the fragment's current
        // item, so an item of another type throws ClassCastException.
        return contentFragment != null ? (TXCStudentFieldModel) contentFragment.getCurrentItem() : null;
    }

    public final void setAdjustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public final void setAdjustResize() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public Fragment createFragment() {
        contentFragment = FieldEditFragment.newInstance(this, getFieldKey());
        return contentFragment;
    }

    public abstract String getFieldKey();
}
