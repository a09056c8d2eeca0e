/*
 * Single-method callback through which filter rows report a change of checked state.
 */
package unnamed;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;

/**
 * Keeps the state of a filter panel's rows: a group cell asks it to fold or unfold its group.
 */
public interface FilterStateHolder {
    void setChecked(TXFilterCheckedDataModel data, boolean checked);
}
