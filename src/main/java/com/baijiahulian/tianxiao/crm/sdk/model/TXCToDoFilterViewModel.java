/*
 * Configures a drop-down filter menu for to-do lists and fills it with a fixed set of four options
 * built locally. loadData must be called after construction to populate the menu. Each option is a
 * new TXCToDoFilterModel whose id is its position, 0 to 3, and whose title comes from a string
 * resource of the context.
 */
package com.baijiahulian.tianxiao.crm.sdk.model;

import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterMenuBase;

public class TXCToDoFilterViewModel extends FilterMenuBase {

    public TXCToDoFilterViewModel(Context context, TXDropDownMenu menu) {
        super(context, menu);

        // The option list is fixed, so loading more and searching are switched off before any data
        // is set.
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
    }

    public void loadData() {
        // Insertion order fixes list order: all, unexpired, expired and completed, matching ids 0,
        // 1, 2 and 3.
        List<TXFilterDataModel> list = new ArrayList<>();
        list.add(getAllItem());
        list.add(getToDoItem());
        list.add(getExpiredItem());
        list.add(getCompletedItem());
        setAllData(list);
    }

    public TXCToDoFilterModel getAllItem() {
        TXCToDoFilterModel model = new TXCToDoFilterModel();
        // Each getter builds a new instance on every call, so callers can change the returned item
        // without affecting the menu's list.
        model.title = getContext().getString(R.string.txc_to_do_filter_all);
        model.id = 0;
        return model;
    }

    public TXCToDoFilterModel getToDoItem() {
        TXCToDoFilterModel model = new TXCToDoFilterModel();
        model.title = getContext().getString(R.string.txc_to_do_filter_unexpired);
        model.id = 1;
        return model;
    }

    public TXCToDoFilterModel getExpiredItem() {
        TXCToDoFilterModel model = new TXCToDoFilterModel();
        model.title = getContext().getString(R.string.txc_to_do_filter_expired);
        model.id = 2;
        return model;
    }

    public TXCToDoFilterModel getCompletedItem() {
        TXCToDoFilterModel model = new TXCToDoFilterModel();
        model.title = getContext().getString(R.string.txc_to_do_filter_completed);
        model.id = 3;
        return model;
    }
}
