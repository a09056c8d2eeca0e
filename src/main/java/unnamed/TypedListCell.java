/*
 * List cell contract that also supplies its layout id.
 */
package unnamed;

import com.baijiahulian.common.listview.BaseListCell;

public interface TypedListCell<T> extends BaseListCell<T> {

    int getLayoutId();
}
