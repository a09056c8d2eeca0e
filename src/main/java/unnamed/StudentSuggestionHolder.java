/*
 * Fills a student suggestion cell. The mobile number goes on the primary line and the name on the
 * secondary line, with an other-campus note appended when the flag marks another campus. The
 * divider is shown only when asked. initView must run before bindData, since bindData uses the
 * binding that initView creates.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

public class StudentSuggestionHolder implements CellHolder<TXEStudentInfoInCampusGroupModel> {
    public TxeCellEnrollStudentSuggestionBindingBase binding;

    @Override
    public void initView(View itemView) {
        binding = (TxeCellEnrollStudentSuggestionBindingBase) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(TXEStudentInfoInCampusGroupModel model, boolean hasLine) {
        // A null model leaves the cell showing whatever it held before.
        if (model == null) {
            return;
        }

        if (hasLine) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
        // Only the FALSE flag adds the note; any other value shows the bare name.
        if (model.sameCampusFlag == TXModelConst.BoolType.FALSE) {
            binding.textSecondary.setText(model.name + binding.textSecondary.getContext().getString(R.string.txe_enroll_choose_student_other_campus));
        } else {
            binding.textSecondary.setText(model.name);
        }

        binding.textPrimary.setText(model.mobile);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_student_suggestion;
    }
}
