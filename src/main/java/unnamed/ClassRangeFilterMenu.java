/*
 * Builds a fixed two-entry drop-down filter, "all" then "mine", with paging and search turned off
 * and the title following the chosen entry; the two entries come from public static factories.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class ClassRangeFilterMenu extends FilterMenuBase {

    public ClassRangeFilterMenu(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        loadData();
    }

    public static TXEBaseFilterDataModel createAllItem() {
        TXEBaseFilterDataModel item = new TXEBaseFilterDataModel();
        item.title = AppContextHolder.getInstance().getContext().getString(R.string.tx_all);
        // The "all" entry uses 1 for both id and type, and the "mine" entry below uses 0 for both,
        // so either field tells a selection apart.
        item.id = 1L;
        item.type = 1;
        return item;
    }

    public static TXEBaseFilterDataModel createMineItem() {
        TXEBaseFilterDataModel item = new TXEBaseFilterDataModel();
        item.title = AppContextHolder.getInstance().getContext().getString(R.string.txe_class_zoom_class_range_mine);
        item.id = 0L;
        item.type = 0;
        return item;
    }

    public void loadData() {
        List list = new ArrayList<>();
        list.add(createAllItem());
        list.add(createMineItem());

        // The raw-typed list is copied into a fresh ArrayList before setAllData receives it,
        // keeping the order all, then mine.
        setAllData(new ArrayList<>(list));
    }
}
