/*
 * Renders one enrolled course in a quit-class list and passes taps on its quit label back to the
 * owner. initView must run on the inflated layout before bindData, because bindData writes into
 * the views it looks up. bindData fills the course-type badge, name, signup time and lesson count
 * from the model, then rebinds the click handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassOrderModel;

public class EnrollQuitSuccessCell implements CellHolder<TXEEnrollQuitClassOrderModel> {
    public Context context;
    public TextView courseTypeTv;
    public TextView courseNameTv;
    public TextView signupTimeTv;
    public TextView signupCountTv;
    public TextView quitTv;
    /**
     * May be null; taps are then ignored.
     */
    public QuitClickListener listener;

    public interface QuitClickListener {
        void onQuitClick(TXEEnrollQuitClassOrderModel model);
    }

    public EnrollQuitSuccessCell(Context context, QuitClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_quit_class_success_list;
    }

    @Override
    public void initView(View convertView) {
        // These ids must exist in the layout from getLayoutRes; otherwise the fields stay null and
        // bindData fails on them.
        courseTypeTv = (TextView) convertView.findViewById(R.id.txe_cell_enroll_quit_class_course_type_tv);
        courseNameTv = (TextView) convertView.findViewById(R.id.txe_cell_enroll_quit_class_course_name_tv);
        signupTimeTv = (TextView) convertView.findViewById(R.id.txe_cell_enroll_quit_class_signup_time_tv);
        signupCountTv = (TextView) convertView.findViewById(R.id.txe_cell_enroll_quit_class_signup_count_tv);
        quitTv = (TextView) convertView.findViewById(R.id.txe_cell_enroll_quit_class_quit_tv);
    }

    @Override
    public void bindData(final TXEEnrollQuitClassOrderModel model, boolean selected) {
        // A null model leaves the views showing whatever an earlier bind put there.
        if (model == null) {
            return;
        }

        // Only COURSE gets the class label on green; every other course type, including unknown
        // values, gets the 1v1 label on blue.
        if (TXErpModelConst.OrgCourseType.COURSE == model.courseType) {
            courseTypeTv.setText(context.getString(R.string.txe_course_schedule_course_category_class));
            courseTypeTv.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else {
            courseTypeTv.setText(context.getString(R.string.txe_course_schedule_course_category_1v1));
            courseTypeTv.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }

        courseNameTv.setText(model.courseName);
        // signupTime must be non-null here.
        signupTimeTv.setText(context.getString(R.string.txe_enroll_quit_class_success_signup_time, model.signupTime.toDateTimeString()));

        // Duration-charged orders show the count through DurationFormatter; other modes pass the
        // raw count to the format string.
        if (TXModelConst.ChargeMode.DURATION == model.chargeMode) {
            signupCountTv.setText(context.getString(R.string.txe_enroll_quit_class_success_signup_count_type_hour, DurationFormatter.formatDuration(model.finishLessonCount)));
        } else {
            signupCountTv.setText(context.getString(R.string.txe_enroll_quit_class_success_signup_count, model.finishLessonCount));
        }

        // A new listener is set on every bind, so a reused cell reports the model it shows now,
        // not one bound earlier.
        quitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onQuitClick(model);
                }
            }
        });
    }
}
