/*
 * Drop-down filter menu for a course student list with four fixed options: all, enrolled, not
 * enrolled and temp, with ids 0 to 3, each showing a count. Counts stay at -1 until updateCounts
 * supplies them and rebuilds the options. The constructor turns off load-more and search and turns
 * on title updates.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentListFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.ArrayList;
import java.util.List;

public final class StudentListFilterMenu extends FilterMenuBase {

    /**
     * -1 marks a count that has not been supplied yet; these values are copied into the option
     * models each time loadData runs.
     */
    public int allCount = -1, enrolledCount = -1, notEnrolledCount = -1, tempCount = -1;

    public StudentListFilterMenu(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        setSearchEnabled(false);
        setUpdateTitleEnabled(true);
    }

    public final TXECourseStudentListFilterModel createAllFilterModel() {
        TXECourseStudentListFilterModel all = new TXECourseStudentListFilterModel();
        all.title = getContext().getString(R.string.course_schedule_student_list_all);
        all.id = 0;
        all.count = allCount;
        return all;
    }

    /**
     * Stores all four counts before rebuilding, so loadData reads the new values. For example,
     * updateCounts(30, 20, 8, 2) yields all 30, enrolled 20, not enrolled 8 and temp 2.
     */
    public final void updateCounts(int all, int enrolled, int notEnrolled, int temp) {
        this.allCount = all;
        this.enrolledCount = enrolled;
        this.notEnrolledCount = notEnrolled;
        this.tempCount = temp;
        loadData();
    }

    public final void loadData() {
        List<TXECourseStudentListFilterModel> models = new ArrayList<>();
        models.add(createAllFilterModel());
        TXECourseStudentListFilterModel enrolled = new TXECourseStudentListFilterModel();
        enrolled.title = getContext().getString(R.string.course_schedule_student_list_enrolled);
        enrolled.id = 1;
        enrolled.count = enrolledCount;
        TXECourseStudentListFilterModel notEnrolled = new TXECourseStudentListFilterModel();
        notEnrolled.title = getContext().getString(R.string.course_schedule_student_list_not_enrolled);
        notEnrolled.id = 2;
        notEnrolled.count = notEnrolledCount;
        TXECourseStudentListFilterModel temp = new TXECourseStudentListFilterModel();
        temp.title = getContext().getString(R.string.course_schedule_student_list_temp);
        temp.id = 3;
        temp.count = tempCount;
        // The menu data is this four-item list in the order all, enrolled, not enrolled, temp,
        // with the all option built fresh from allCount.
        setAllData(kotlin.collections.CollectionsKt.listOf(
                createAllFilterModel(), enrolled, notEnrolled, temp
        ));
    }
}
