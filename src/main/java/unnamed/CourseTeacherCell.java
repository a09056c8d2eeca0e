/*
 * Renders one teacher row and wires its delete button. initView finds the views. bindData fills
 * them and installs a click listener that captures this bind's model, so a tap reports the teacher
 * currently shown even after the row is reused. What deleting means is left to the host's
 * Listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

/**
 * Row of a course's teacher list: avatar, name and mobile, and a delete button that reports the
 * row's teacher to the listener.
 */
public class CourseTeacherCell implements CellHolder<TXEOrgTeacherModel> {
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView mobileView;
    public View divider;
    public View deleteView;

    /**
     * The listener is read when the tap happens, not when the row is bound, so replacing it
     * affects rows already bound. A null listener makes taps do nothing.
     */
    public Listener listener;

    public CourseTeacherCell(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_teacher_list_with_del;
    }

    @Override
    public void initView(View root) {
        avatarView = (CommonImageView) root.findViewById(R.id.cell_cs_course_teacher_avatar);
        nameView = (TextView) root.findViewById(R.id.cell_cs_course_teacher_name);
        mobileView = (TextView) root.findViewById(R.id.cell_cs_course_teacher_mobile);
        divider = root.findViewById(R.id.cell_cs_course_teacher_divider);
        deleteView = root.findViewById(R.id.cell_cs_course_teacher_delete);
    }

    @Override
    public void bindData(final TXEOrgTeacherModel model, boolean isLastRow) {
        if (model == null) return;
        // The last row hides its divider so the list ends without a trailing line.
        divider.setVisibility(isLastRow ? View.GONE : View.VISIBLE);
        ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
        nameView.setText(model.teacherName);
        mobileView.setText(model.mobile);
        // Each bind replaces the earlier click listener with one holding the new model.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteItem(model);
            }
        });
    }

    public interface Listener {
        void onDeleteItem(TXEOrgTeacherModel item);
    }
}
