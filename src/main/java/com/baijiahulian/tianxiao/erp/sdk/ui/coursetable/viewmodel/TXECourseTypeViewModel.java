/*
 * Builds a fixed course-type filter menu from two parallel resource arrays, a string array of
 * titles and an int array of ids, paired by index. The list is built once, in the constructor, and
 * handed to setAllData; there is no search and no network load.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterMenuBase;

/**
 * 课程类型 筛选菜单 viewModel
 */
public class TXECourseTypeViewModel extends FilterMenuBase {

    public TXECourseTypeViewModel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setUpdateTitleEnabled(true);
        setLoadMoreEnabled(false);
        loadCourseTypes();
    }

    public void loadCourseTypes() {
        // Without a context no resources can be read, so the menu is left without data.
        if (getContext() == null)
            return;

        final String[] titles = getContext().getResources().getStringArray(R.array.txe_course_type_str);
        final int[] ids = getContext().getResources().getIntArray(R.array.txe_course_type_id);

        List<TXFilterDataModel> list = new ArrayList<>();
        // Iterates over titles, so ids must have at least as many elements; each anonymous entry
        // reads both arrays lazily through its captured position.
        for (int i = 0; i < titles.length; ++i) {
            final int position = i;
            list.add(new TXFilterDataModel() {
                @Override
                public String getTitle() {
                    return titles[position];
                }

                @Override
                public long getId() {
                    return ids[position];
                }

                @Override
                public String getTabTitle() {
                    // An id above zero puts the entry's own title on the tab; an id of zero or
                    // below falls back to the generic course-type label.
                    if (ids[position] > 0)
                        return titles[position];
                    return getContext().getString(R.string.txe_course_type);
                }

                @Override
                public int getType() {
                    return ids[position];
                }
            });
        }
        setAllData(list);
    }
}
