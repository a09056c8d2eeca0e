/*
 * Supplies a fixed course-status filter for a drop-down menu. The constructor turns off paging and
 * search, lets the menu title follow the selected option, and loads three options.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEBaseFilterDataModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class CourseStatusFilterAdapter extends FilterMenuBase {

    public CourseStatusFilterAdapter(Context context, TXDropDownMenu menu) {
        super(context, menu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
        loadData();
    }

    public void loadData() {
        // The no-limit entry comes first with id -1, followed by the two status entries with ids 0
        // and 1; the list is copied before it is handed to setAllData.
        List<TXEBaseFilterDataModel> dataList = new ArrayList<>();
        TXEBaseFilterDataModel datum = new TXEBaseFilterDataModel();
        datum.title = getContext().getString(R.string.tx_filter_no_limit);
        datum.id = -1;
        dataList.add(datum);

        datum = new TXEBaseFilterDataModel();
        datum.title = getContext().getString(R.string.txe_course_status_doing);
        datum.id = 0;
        dataList.add(datum);

        datum = new TXEBaseFilterDataModel();
        datum.title = getContext().getString(R.string.txe_course_status_down);
        datum.id = 1;
        dataList.add(datum);

        setAllData(new ArrayList<>(dataList));
    }
}
