/*
 * Builds the classroom status filter entries from a label array and a value array, and, as its own
 * refresh listener, hands them to the base menu in onRefresh. Each entry shows the same label as
 * title and tab title and uses the same int as id and type.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom.viewmodel;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterMenuBase;
import unnamed.OnRefreshListener;

public class TXEClassroomStatusViewModel extends FilterMenuBase implements OnRefreshListener {

    public Context context;

    public TXEClassroomStatusViewModel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        this.context = context;
        setUpdateTitleEnabled(true);
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        setAllData(getStatusList());
    }

    public List<TXFilterDataModel> getStatusList() {
        List<TXFilterDataModel> list = new ArrayList<>();
        final String[] statusList = context.getResources().getStringArray(R.array.txe_classroom_status);
        final int[] statusValues = context.getResources().getIntArray(R.array.txe_classroom_status_values);
        // A missing, empty or length-mismatched pair of arrays yields an empty list instead of
        // partial entries; for example 4 labels and 3 values produce no entries.
        if (statusList != null && statusList.length > 0 && statusValues != null && statusValues.length == statusList.length) {
            for (int index = 0; index < statusList.length; index++) {
                final int position = index;
                // The anonymous entry reads the captured arrays by index each time a getter is
                // called.
                list.add(new TXFilterDataModel() {
                    @Override
                    public String getTabTitle() {
                        return statusList[position];
                    }

                    @Override
                    public long getId() {
                        return statusValues[position];
                    }

                    @Override
                    public String getTitle() {
                        return statusList[position];
                    }

                    @Override
                    public int getType() {
                        return statusValues[position];
                    }
                });
            }
        }
        return list;
    }
}
