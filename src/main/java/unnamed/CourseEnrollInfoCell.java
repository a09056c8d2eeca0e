/*
 * List cell showing one enrolled course: its name, a colored type badge, sign-up time and finish
 * count. initView looks up the views in the layout from getLayoutRes, and bindData, which needs
 * those views, fills them from the model.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseInfoModel;

public class CourseEnrollInfoCell implements CellHolder<TXEEnrollCourseInfoModel> {

    public Context context;
    public View divider;
    public TextView courseNameTv;
    public TextView courseTypeTv;
    public TextView signUpTimeTv;
    public TextView finishCountTv;

    public CourseEnrollInfoCell(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(TXEEnrollCourseInfoModel item, boolean isLast) {
        if (item == null) {
            return;
        }
        // The divider is set both ways so a reused cell drops the state of its previous row.
        if (isLast) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        //课程类型
        if (TXErpModelConst.OrgCourseType.COURSE == item.courseType) {
            // COURSE gets the class label on green; every other course type falls to the 1v1 label
            // on blue.
            courseTypeTv.setText(context.getString(R.string.txe_course_schedule_course_category_class));
            courseTypeTv.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else {
            courseTypeTv.setText(context.getString(R.string.txe_course_schedule_course_category_1v1));
            courseTypeTv.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }
        courseNameTv.setText(item.courseName);
        // A sign-up time of zero or less shows the no-sign-up-time text inside the same format
        // string instead of a date.
        if (item.signupTime.getMilliseconds() <= 0) {
            signUpTimeTv.setText(context.getString(R.string.txe_cell_enroll_course_info_sign_up_time, context.getString(R.string.txe_cell_enroll_course_info_no_sign_up_time)));
        } else {
            signUpTimeTv.setText(context.getString(R.string.txe_cell_enroll_course_info_sign_up_time, item.signupTime.formatDate()));
        }
        // finishCount is passed as the format argument of the finish-count string.
        finishCountTv.setText(context.getString(R.string.txe_cell_enroll_course_info_finish_count, item.finishCount));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_course_supply_info;
    }

    @Override
    public void initView(View v) {
        // Each view is looked up once here; bindData assumes all five were found.
        divider = v.findViewById(R.id.txe_cell_enroll_course_supply_info_divider);
        courseNameTv = v.findViewById(R.id.txe_cell_enroll_course_supply_info_course_name_tv);
        courseTypeTv = v.findViewById(R.id.txe_cell_enroll_course_supply_info_course_type_tv);
        finishCountTv = v.findViewById(R.id.txe_cell_enroll_course_supply_info_finish_count_tv);
        signUpTimeTv = v.findViewById(R.id.txe_cell_enroll_course_supply_info_sign_up_time_tv);
    }
}
