/*
 * Builds the entries of a classroom sort-order drop-down filter from parallel string and int
 * resource arrays, choosing one of two array sets by the classroom status. The constructor
 * registers the object as its own refresh listener, so onRefresh pushes the list from
 * getOrderTypes into the base menu through setAllData. setStatus only changes which arrays the
 * next refresh reads and does not rebuild the list itself. Each entry is an anonymous
 * TXFilterDataModel that reads the captured arrays by index when it is asked.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterMenuBase;
import unnamed.OnRefreshListener;

public class TXEClassroomOrderViewModel extends FilterMenuBase implements OnRefreshListener {

    public Context context;
    /**
     * Starts as USING, so the regular order arrays are used until setStatus is called with
     * DELETED.
     */
    public TXErpModelConst.ClassroomStatus status = TXErpModelConst.ClassroomStatus.USING;

    public TXEClassroomOrderViewModel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        this.context = context;
        setUpdateTitleEnabled(true);
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setAllData(getOrderTypes());
    }

    public List<TXFilterDataModel> getOrderTypes() {
        // Any status other than DELETED, USING included, falls through to the regular order
        // arrays.
        if (status == TXErpModelConst.ClassroomStatus.DELETED) {
            return buildFilterList(context.getResources().getStringArray(R.array.txe_classroom_deleted_order_types),
                    context.getResources().getStringArray(R.array.txe_classroom_deleted_order_types_tab),
                    context.getResources().getIntArray(R.array.txe_classroom_deleted_order_type_values));
        } else
            return buildFilterList(context.getResources().getStringArray(R.array.txe_classroom_order_types),
                    context.getResources().getStringArray(R.array.txe_classroom_order_types_tab),
                    context.getResources().getIntArray(R.array.txe_classroom_order_type_values));
    }

    public final List<TXFilterDataModel> buildFilterList(final String[] names,
                                                         final String[] tabs,
                                                         final int[] values) {
        List<TXFilterDataModel> list = new ArrayList<>();
        // All three arrays must be non-null, non-empty and of equal length, or the list comes back
        // empty with no partial entries; for example 3 names, 3 tabs and 2 values give an empty
        // list.
        if (names != null && names.length > 0 && tabs != null && tabs.length == names.length && values != null && values.length == names.length) {
            for (int index = 0; index < names.length; index++) {
                final int position = index;
                // Each entry captures the arrays and its own index and reads them on every getter
                // call rather than copying the values.
                list.add(new TXFilterDataModel() {
                    @Override
                    public String getTitle() {
                        return names[position];
                    }

                    @Override
                    public long getId() {
                        // The id and the type of an entry are the same int value from the values
                        // array.
                        return values[position];
                    }

                    @Override
                    public int getType() {
                        return values[position];
                    }

                    @Override
                    public String getTabTitle() {
                        // The first entry's tab title is replaced by the fixed order string, so
                        // tabs[0] is never shown; every later entry uses its own tab text.
                        if (position == 0) {
                            return context.getResources().getString(R.string.txe_classroom_order);
                        } else {
                            return tabs[position];
                        }
                    }
                });
            }
        }
        return list;
    }

    /**
     * Takes effect only on the next onRefresh.
     */
    public void setStatus(TXErpModelConst.ClassroomStatus status) {
        this.status = status;
    }
}
