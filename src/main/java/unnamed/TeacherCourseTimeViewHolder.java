/*
 * Fills one list row with a teacher's avatar, name and lesson totals. getLayoutRes names the row
 * layout, initView looks up the four views, and bindData fills them for each model. bindData uses
 * the fields that initView sets, so initView must run first. The context given at construction is
 * used only to format the totals text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherCourseTimeModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class TeacherCourseTimeViewHolder implements ItemCell<TXETeacherCourseTimeModel> {

    public Context context;

    public View dividerView;
    public TXRoundImageView avatarView;
    public TextView teacherNameView;
    public TextView lessonCountView;

    public TeacherCourseTimeViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_activity_teacher_course_time_list;
    }

    @Override
    public void initView(View view) {
        avatarView = (TXRoundImageView) view.findViewById(R.id.txe_item_teacher_course_time_list_headimg);
        teacherNameView = (TextView) view.findViewById(R.id.txe_item_teacher_course_time_list_teacher_name);
        lessonCountView = (TextView) view.findViewById(R.id.txe_acivity_teacher_course_time_list_lesson_count);
        dividerView = view.findViewById(R.id.txe_acivity_teacher_course_time_list_divider);
    }

    @Override
    public void bindData(TXETeacherCourseTimeModel model, boolean isLast) {
        // A null model leaves the row as it was, including its previous divider state.
        if (model == null) {
            return;
        }
        // The last row hides its divider so no line is drawn below the final item.
        if (isLast) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
        teacherNameView.setText(model.teacherName);
        // Minutes go through DurationFormatter.format into an hour string, which fills the middle
        // slot between lessonCount and signCount.
        lessonCountView.setText(context.getString(R.string.tx_item_teacher_class_hour_list_times,
                model.lessonCount,
                context.getString(R.string.txe_hour, DurationFormatter.format(model.minutes)),
                model.signCount));
    }
}
