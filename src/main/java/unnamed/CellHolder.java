/*
 * A list cell gives its layout, binds its views once, then shows each item.
 */
package unnamed;

import android.view.View;

public interface CellHolder<T> {
    int getLayoutRes();
    void initView(View v);
    void bindData(T t, boolean selected);
}
