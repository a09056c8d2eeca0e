/*
 * Renders a section header in a student list from the student's initial, with a padding view that
 * can be hidden. initView must run before bindData, because bindData uses the binding it creates.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentModel;

/**
 * Description：学员列表的分组标题
 **/

public class StudentSectionCell implements CellHolder<TXCStudentModel> {

    public HeaderDataBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_class_student_section;
    }

    @Override
    public void initView(View itemView) {
        // The view is bound once, and later bindData calls reuse the binding.
        binding = (HeaderDataBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(TXCStudentModel data, boolean hideDivider) {
        // A null model leaves whatever the recycled view showed before.
        if (data == null) {
            return;
        }
        // Both branches set the visibility, so a recycled cell never keeps the previous row's
        // state.
        if (hideDivider) {
            binding.viewPadding.setVisibility(View.GONE);
        } else {
            binding.viewPadding.setVisibility(View.VISIBLE);
        }
        binding.titleView.setText(data.initial);
    }
}
