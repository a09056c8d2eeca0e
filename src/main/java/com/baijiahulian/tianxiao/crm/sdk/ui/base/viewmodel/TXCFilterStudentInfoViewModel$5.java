package com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;

import unnamed.FilterCheckedPanel;

/**
 * Range filter group. Type 2 separates it from the option groups built by createCheckedFilter,
 * which have type 1.
 */
public class TXCFilterStudentInfoViewModel$5 extends TXFilterCheckedDataModel {
    public final TXCFilterStudentInfoViewModel viewModel;
    public final String title;
    /**
     * Returned as the group's data.
     */
    public final FilterCheckedPanel.RangeBounds hintsDataModel;
    public final int id;

    public TXCFilterStudentInfoViewModel$5(final TXCFilterStudentInfoViewModel viewModel, final String title, final FilterCheckedPanel.RangeBounds hintsDataModel, final int id) {
        this.viewModel = viewModel;
        this.title = title;
        this.hintsDataModel = hintsDataModel;
        this.id = id;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public Object getData() {
        return hintsDataModel;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getType() {
        return 2;
    }
}
