/*
 * Builds the sort drop-down of one lead tab. The constructor wraps each order option in a
 * TXFilterDataModel and keeps the server's order. loadData, which onRefresh also calls, shows them
 * all at once. findOptionById and getDefaultOption let callers pick an entry.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadTabFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterMenuBase;

/**
 * Sort menu of a lead list tab: one row per order option of the tab; the first is the default.
 */
public class TXCLeadListSortViewModel extends FilterMenuBase {

    /**
     * Kept in the order of orderOption, which makes index 0 the default.
     */
    public List<TXFilterDataModel> options = new ArrayList<>();

    public TXCLeadListSortViewModel(Context context, TXDropDownMenu dropDownMenu, List<TXCLeadTabFilterModel.TXCLeadSystemOption> orderOption) {
        super(context, dropDownMenu);
        // All options are known up front, so nothing is paged in.
        setLoadMoreEnabled(false);
        for (final TXCLeadTabFilterModel.TXCLeadSystemOption option : orderOption) {
            options.add(new TXFilterDataModel() {
                @Override
                public long getId() {
                    return option.id;
                }

                @Override
                public String getTitle() {
                    return option.name;
                }

                @Override
                public int getType() {
                    // Sort rows carry type 0.
                    return 0;
                }
            });
        }
    }

    /**
     * A linear search that returns the first match, or null when no option has the id.
     */
    public TXFilterDataModel findOptionById(long id) {
        for (TXFilterDataModel option : options) {
            if (option.getId() == id) {
                return option;
            }
        }
        return null;
    }

    public TXFilterDataModel getDefaultOption() {
        // Null when the tab offers no order options.
        return options.isEmpty() ? null : options.get(0);
    }

    public void loadData() {
        setAllData(options);
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
