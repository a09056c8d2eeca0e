/*
 * List cell for picking student statuses: it shows a status name with a selectable icon and
 * reports each tap to a MultiSelectCallback. initView binds the inflated view, and bindData then
 * fills it from a TXCStudentStatusModel.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusModel;

public class StudentStatusCell implements CellHolder<TXCStudentStatusModel> {
    public CellChooseGroupBinding binding;
    public MultiSelectCallback<TXCStudentStatusModel> listener;

    public StudentStatusCell(MultiSelectCallback<TXCStudentStatusModel> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_group;
    }

    @Override
    public void initView(View convertView) {
        // Must run before bindData, which uses binding without a null check.
        binding = (CellChooseGroupBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(final TXCStudentStatusModel model, boolean isLast) {
        if (model == null) {
            return;
        }
        binding.titleText.setText(model.name);
        // The initial state comes from the listener; with no listener every row starts unselected.
        binding.iconView.setSelected(listener != null && listener.isItemSelected(model));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's own selected state is the source for the toggle, so the view flips
                // first and the listener then learns the new value.
                boolean newState = !binding.iconView.isSelected();
                binding.iconView.setSelected(newState);
                if (listener != null) {
                    listener.onItemSelectChanged(binding.getRoot(), model, newState);
                }
            }
        });
    }
}
