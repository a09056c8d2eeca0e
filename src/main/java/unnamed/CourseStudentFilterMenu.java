/*
 * Shows a two-entry drop-down filter for a course's student list: "all" with id 0 and "not
 * enrolled" with id 1, each carrying a count. setCounts stores new counts and rebuilds the list,
 * so each entry carries the latest numbers.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentListFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class CourseStudentFilterMenu extends FilterMenuBase {

    /**
     * Both counts start at -1, so calling loadData before setCounts builds entries whose count is
     * -1.
     */
    public int allCount = -1;
    public int notEnrolledCount = -1;

    public CourseStudentFilterMenu(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        // The menu has a fixed set of items, so paging and search are turned off, while title
        // updates are turned on.
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
    }

    public TXECourseStudentListFilterModel createNotEnrolledFilter() {
        TXECourseStudentListFilterModel filter = new TXECourseStudentListFilterModel();
        filter.title = getContext().getString(R.string.course_schedule_student_list_not_enrolled);
        filter.id = 1;
        filter.count = notEnrolledCount;
        return filter;
    }

    public TXECourseStudentListFilterModel createAllFilter() {
        TXECourseStudentListFilterModel filter = new TXECourseStudentListFilterModel();
        filter.title = getContext().getString(R.string.course_schedule_student_list_all);
        filter.id = 0;
        filter.count = allCount;
        return filter;
    }

    public void setCounts(int allCount, int notEnrolledCount) {
        this.allCount = allCount;
        this.notEnrolledCount = notEnrolledCount;
        loadData();
    }

    public void loadData() {
        List<TXFilterDataModel> data = new ArrayList<>();
        // The order fixes the positions: "all" comes first and "not enrolled" second.
        data.add(createAllFilter());
        data.add(createNotEnrolledFilter());
        setAllData(data);
    }
}
