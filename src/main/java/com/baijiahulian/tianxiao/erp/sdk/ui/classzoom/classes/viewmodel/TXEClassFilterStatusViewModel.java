/*
 * Builds a checked filter panel for a class list with two groups of two options each: whether
 * lessons are arranged, and class status. The constructor fills parallel title and id arrays from
 * string resources. initFilterModels then wraps each pair of arrays into a group model, and
 * onRefresh hands those groups to the panel. getCheckedData preselects the first status option in
 * the status group.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.classes.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FilterCheckedPanel;
import unnamed.OnRefreshListener;

public class TXEClassFilterStatusViewModel extends FilterCheckedPanel implements OnRefreshListener {
    public Context context;
    /**
     * Each title array pairs index by index with its id array; createFilterModel reads both with
     * the same index, so their lengths must match.
     */
    public String[] statusTitles = new String[2];
    public String[] arrangeLessonTitles = new String[2];
    public int[] statusIds = new int[2];
    public int[] arrangeLessonIds = new int[2];
    public List<TXFilterCheckedDataModel> filterModels = new ArrayList<>();

    public TXEClassFilterStatusViewModel(Context context, TXDropDownMenu menu) {
        super(context, menu);
        this.context = context;
        setOnRefreshListener(this);
        statusTitles[0] = this.context.getString(R.string.txe_course_in_class);
        statusTitles[1] = this.context.getString(R.string.txe_course_finish);
        statusIds[0] = 0;
        statusIds[1] = 1;
        arrangeLessonTitles[0] = this.context.getString(R.string.txe_course_list_has_arrange_lesson);
        arrangeLessonTitles[1] = this.context.getString(R.string.txe_course_list_dont_arrange_lesson);
        // Ids run opposite to the title order: the first option (has arranged lessons) gets id 1,
        // and the second gets id 0.
        arrangeLessonIds[0] = 1;
        arrangeLessonIds[1] = 0;
        initFilterModels();
    }

    @Override
    public void onRefresh() {
        setAllData(filterModels);
    }

    public Map<TXFilterCheckedDataModel, Object> getCheckedData() {
        // Returns null rather than an empty map when there are no groups; after construction there
        // are always two.
        if (filterModels.isEmpty()) return null;
        Map<TXFilterCheckedDataModel, Object> map = new HashMap<>();
        TXEBaseFilterDataModel m = new TXEBaseFilterDataModel();
        m.title = statusTitles[0];
        m.id = statusIds[0];
        m.type = statusIds[0];
        // Index 1 is the status group, added second in initFilterModels, so the first status
        // option is preselected with id 0 and type 0, matching that option's getType.
        map.put(filterModels.get(1), m);
        return map;
    }

    /**
     * Each option's title and id come from key and value at the same index, and its type is that
     * index; for example, the second arrange option has id 0 and type 1. The group's id is
     * position and its type is always 1.
     */
    public final TXFilterCheckedDataModel createFilterModel(final String title, int spanCount, final String[] key, final int[] value, final int position) {
        final FilterCheckedPanel.GroupCell.GroupData dataModel = new FilterCheckedPanel.GroupCell.GroupData();
        dataModel.spanCount = spanCount;
        List<TXFilterDataModel> list = new ArrayList<>();
        for (int i = 0; i < key.length; ++i) {
            // Copied to a final local so each anonymous item keeps its own index.
            final int j = i;
            list.add(new TXFilterDataModel() {
                @Override
                public String getTitle() {
                    return key[j];
                }

                @Override
                public long getId() {
                    return value[j];
                }

                @Override
                public int getType() {
                    return j;
                }
            });
        }
        dataModel.items = list;
        return new TXFilterCheckedDataModel() {

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Object getData() {
                return dataModel;
            }

            @Override
            public long getId() {
                return position;
            }

            @Override
            public int getType() {
                return 1;
            }
        };
    }

    public final void initFilterModels() {
        filterModels.add(createFilterModel(context.getString(R.string.txe_course_schedule_status), 2, arrangeLessonTitles, arrangeLessonIds, 1));
        filterModels.add(createFilterModel(context.getString(R.string.txe_class_with_status), 2, statusTitles, statusIds, 2));
    }
}
