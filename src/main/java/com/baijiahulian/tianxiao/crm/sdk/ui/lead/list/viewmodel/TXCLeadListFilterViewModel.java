/*
 * Builds the filter drop-down of one lead tab. The constructor turns each non-empty system option
 * list, and then each custom field with values, into a checkable group of three-column items. It
 * collects them in groups and hands them to the panel with setAllData. onRefresh re-supplies the
 * same groups without rebuilding them. findFilterMap and removeFilter let the list screen set a
 * quick filter or clear one group's choice.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.list.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadTabFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FilterCheckedPanel;

/**
 * Filter panel of a lead list tab: one group per option list of the tab (ids 1 to 6: quick
 * filter, follow status, intention level, source, advisor, creator, in the order the lead page
 * request takes them), then one group per custom field, keyed by the field it is sent under.
 */
public class TXCLeadListFilterViewModel extends FilterCheckedPanel {

    /**
     * Holds the groups in id order. The same list is given to the panel on build and on every
     * refresh.
     */
    public List<TXFilterCheckedDataModel> groups = new ArrayList<>();

    public TXCLeadListFilterViewModel(Context context, TXDropDownMenu dropDownMenu, TXCLeadTabFilterModel filterModel) {
        super(context, dropDownMenu);
        // Empty lists are skipped, so ids can have gaps; with no source options the ids run 1, 2,
        // 3, 5, 6.
        addSystemGroup(1, context.getString(R.string.txc_lead_filter_common), filterModel.commonFilterOption);
        addSystemGroup(2, context.getString(R.string.txc_lead_filter_follow_status), filterModel.followStatusOption);
        addSystemGroup(3, context.getString(R.string.txc_lead_filter_intention), filterModel.intentionLevelOption);
        addSystemGroup(4, context.getString(R.string.txc_lead_filter_source), filterModel.sourceOption);
        addSystemGroup(5, context.getString(R.string.txc_lead_filter_advisor), filterModel.advisorOption);
        addSystemGroup(6, context.getString(R.string.txc_lead_filter_creator), filterModel.creatorOptions);
        // Custom ids start at 7 and rise only for groups that are added. Customs [A empty, B, C]
        // give B 7 and C 8.
        int id = 7;
        for (TXCLeadTabFilterModel.TXCLeadCustomOption option : filterModel.customOptions) {
            if (option.options == null || option.options.isEmpty())
                continue;
            // When systemFlag is at least 0 the field is sent under its own name; otherwise the
            // key is the formatted string built from its id.
            String key = option.systemFlag >= 0 ? option.name : context.getString(R.string.txc_lead_custom_filter_key, option.id);
            groups.add(createCustomGroup(id++, option, key));
        }
        // Hands the finished groups to the panel to display.
        setAllData(groups);
    }

    @Override
    public void onRefresh() {
        // Re-supplies the groups built in the constructor; nothing is re-read from the tab model.
        setAllData(groups);
    }

    public final void addSystemGroup(final long id, final String title, List<TXCLeadTabFilterModel.TXCLeadSystemOption> options) {
        if (options == null || options.isEmpty())
            return;
        List<TXFilterDataModel> items = new ArrayList<>();
        for (final TXCLeadTabFilterModel.TXCLeadSystemOption option : options) {
            // System items always carry type 0, unlike custom items, which carry the field's type.
            items.add(createItem(option.id, option.name, 0));
        }
        final GroupCell.GroupData data = createGroupData(items);
        // An anonymous model whose id, title and item data stay fixed once built.
        groups.add(new TXFilterCheckedDataModel() {
            @Override
            public Object getData() {
                return data;
            }

            @Override
            public long getId() {
                return id;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getType() {
                return DATA_TYPE_GROUP;
            }
        });
    }

    /** The items carry the field's type, which tells how the chosen value is sent. */
    public final TXFilterCheckedDataModel createCustomGroup(final long id, final TXCLeadTabFilterModel.TXCLeadCustomOption option, final String key) {
        List<TXFilterDataModel> items = new ArrayList<>();
        for (TXCLeadTabFilterModel.Option value : option.options) {
            items.add(createItem(value.id, value.value, option.type));
        }
        final GroupCell.GroupData data = createGroupData(items);
        // Returned as the custom subtype, so a reader of the choice can ask getCustomField for the
        // key.
        return new TXCustomFilterCheckedDataModel() {
            @Override
            public Object getCustomField() {
                return key;
            }

            @Override
            public Object getData() {
                return data;
            }

            @Override
            public long getId() {
                return id;
            }

            @Override
            public String getTitle() {
                return option.label;
            }

            @Override
            public int getType() {
                return DATA_TYPE_GROUP;
            }
        };
    }

    public final TXFilterDataModel createItem(final long id, final String title, final int type) {
        return new TXFilterDataModel() {
            @Override
            public long getId() {
                return id;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getType() {
                return type;
            }
        };
    }

    public final GroupCell.GroupData createGroupData(List<TXFilterDataModel> items) {
        GroupCell.GroupData data = new GroupCell.GroupData();
        // Lays the items out three per row.
        data.spanCount = 3;
        data.items = items;
        return data;
    }

    /** The quick filter group's choice whose id is commonFilterId (empty when there is none). */
    public HashMap<TXFilterCheckedDataModel, Object> findFilterMap(long commonFilterId) {
        // Looks only at group id 1, so it returns an empty map when that group was skipped as
        // empty. The map is keyed by group, so matching items overwrite each other and at most one
        // entry remains.
        HashMap<TXFilterCheckedDataModel, Object> map = new HashMap<>();
        for (TXFilterCheckedDataModel group : groups) {
            if (group.getId() != 1)
                continue;
            for (TXFilterDataModel item : ((GroupCell.GroupData) group.getData()).items) {
                if (item.getId() == commonFilterId) {
                    map.put(group, item);
                }
            }
        }
        return map;
    }

    /** Drops the choice of one group (its label was removed). */
    public void removeFilter(TXFilterCheckedDataModel group) {
        // Redraws the list after the choice is removed, so the panel no longer shows the item as
        // checked.
        removeSelectedValue(group);
        listView.notifyDataChanged();
    }
}
