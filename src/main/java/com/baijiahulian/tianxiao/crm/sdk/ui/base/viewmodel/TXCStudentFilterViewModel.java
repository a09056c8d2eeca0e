/*
 * Builds a multi-select student filter panel whose groups come from a server-provided filter
 * model. The first refresh fetches the model through the student API, and buildFilters converts
 * its system and custom options into checked groups kept in cachedFilters. Later refreshes reuse
 * that list without a request while it is non-empty. Each group holds prefixed option cells and
 * records its field key and whether it is a system (1) or custom (0) group.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.base.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel.TXCustomFilterCheckedDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.viewmodel.TXPrefixFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusContext;
import unnamed.FilterCheckedPanel;
import unnamed.FilterRefreshListener;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.StudentApi;

/**
 * 筛选器
 */
public class TXCStudentFilterViewModel extends FilterCheckedPanel implements FilterRefreshListener {

    public StudentApi repository;
    public Context androidContext;

    /**
     * Registers itself as the refresh listener and takes the student API from the campus presenter
     * factory.
     */
    public TXCStudentFilterViewModel(CampusContext sdkManager, TXDropDownMenu dropDownMenu) {
        super(sdkManager.getAndroidContext(), dropDownMenu);
        androidContext = sdkManager.getAndroidContext();

        setOnRefreshListener(this);

        repository = PresenterFactory.getInstance(sdkManager).getRoomManager();
    }

    @Override
    public void onRefresh() {
        // An empty cache, including one left empty because every option group had no choices,
        // triggers a new fetch on each refresh.
        if (cachedFilters.isEmpty())
            loadFilters();
        else setAllData(cachedFilters);
    }

    /**
     * Filled only by buildFilters and handed to setAllData as the same list object.
     */
    public List<TXFilterCheckedDataModel> cachedFilters = new ArrayList<>();

    public final void buildFilters(TXCStudentFilterModel filterModel) {

        // Cleared first so that a rebuild does not duplicate groups.
        cachedFilters.clear();

        // Ids are assigned in order, system groups first and then custom groups, and a skipped
        // group uses up no id. For example, system group A, an empty system group B and custom
        // group C give A id 0 and C id 1.
        int index = 0;
        if (filterModel.systemOptions != null && !filterModel.systemOptions.isEmpty()) {
            for (TXCStudentFilterModel.TXFilterOption option : filterModel.systemOptions) {

                if (option.options == null || option.options.isEmpty())
                    continue;

                cachedFilters.add(createCustomFilter(option.label, option.name, option.type, option.prefix, option.options, index++, 1));
            }
        }

        if (filterModel.customOptions != null && !filterModel.customOptions.isEmpty()) {
            for (TXCStudentFilterModel.TXFilterOption option : filterModel.customOptions) {

                if (option.options == null || option.options.isEmpty())
                    continue;

                String key;
                // A non-negative systemFlag makes the option's own name the field key; otherwise
                // the key is formatted from a string resource with the option id.
                if (option.systemFlag >= 0) {
                    key = option.name;
                } else {
                    key = androidContext.getString(R.string.txc_lead_custom_filter_key, option.id);
                }

                cachedFilters.add(createCustomFilter(option.label, key, option.type, option.prefix, option.options, index++, 0));
            }
        }

        setAllData(cachedFilters);
    }

    /**
     * Options become cells, three per row: a system group (1) shows each option's name, and a
     * custom group (0) shows its value. The group's type is that system flag, and its custom field
     * is the key used for filtering.
     */
    public final TXFilterCheckedDataModel createCustomFilter(final String label,
                                                             final String field,
                                                             final int type,
                                                             final String prefix,
                                                             final List<TXCStudentFilterModel.Option> optionList,
                                                             final int id,
                                                             final int system) {

        GroupCell.GroupData dataModel = new GroupCell.GroupData();
        dataModel.spanCount = 3;

        List<TXFilterDataModel> list = new ArrayList<>();
        for (int i = 0; i < optionList.size(); ++i) {
            TXCStudentFilterModel.Option option = optionList.get(i);
            list.add(new TXPrefixFilterDataModel() {

                @Override
                public String getPrefix() {
                    return prefix;
                }

                @Override
                public String getTitle() {
                    return system == 1 ? option.name : option.value;
                }

                @Override
                public long getId() {
                    return option.id;
                }

                @Override
                public int getType() {
                    // Every cell carries the type of its whole option group, not a per-option
                    // value.
                    return type;
                }
            });
        }

        dataModel.items = list;

        TXFilterCheckedDataModel dataModel1 = new TXCustomFilterCheckedDataModel() {
            @Override
            public Object getCustomField() {
                return field;
            }

            @Override
            public int getType() {
                return system;
            }

            @Override
            public String getTitle() {
                return label;
            }

            @Override
            public Object getData() {
                return dataModel;
            }

            @Override
            public long getId() {
                return id;
            }
        };

        return dataModel1;
    }

    public final void loadFilters() {
        repository.fetchFilters(this, new ServiceDataRequester.ModelCallback<TXCStudentFilterModel>() {
            @Override
            public void onModelResult(RequestResult apiResponse, TXCStudentFilterModel filterList, Object o) {
                // buildFilters reads the model directly, so a successful result must carry a
                // non-null model.
                if (apiResponse.code == 0L) {
                    buildFilters(filterList);
                } else {
                    showRefreshError(apiResponse.code, apiResponse.message);
                }
            }
        });
    }
}
