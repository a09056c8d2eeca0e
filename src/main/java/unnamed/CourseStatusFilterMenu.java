/*
 * Drop-down filter menu offering a fixed set of course arrangement statuses. The constructor
 * switches off paging, search and title updates, and loadData fills the menu.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStatusModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课状态筛选
 */

public class CourseStatusFilterMenu extends FilterMenuBase {
    public Context mContext;

    public CourseStatusFilterMenu(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        this.mContext = context;
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(false);
    }

    /**
     * Builds three options in this order: no limit with -1, arranged lessons with 1, and not
     * arranged with 0. Each label is read from string resources through the stored context.
     */
    public void loadData() {
        List<TXECourseStatusModel> list = new ArrayList<>();
        list.add(new TXECourseStatusModel(mContext.getString(R.string.tx_filter_no_limit), -1));
        list.add(new TXECourseStatusModel(mContext.getString(R.string.txe_course_list_has_arrange_lesson), 1));
        list.add(new TXECourseStatusModel(mContext.getString(R.string.txe_course_list_dont_arrange_lesson), 0));
        // A copy of the list is handed to setAllData, not the local list itself.
        setAllData(new ArrayList<>(list));
    }
}
