/*
 * List cell for choosing WeChat fan entries: it inflates txc_cell_choose_group, shows each model's
 * name, and mirrors and toggles selection through a MultiSelectCallback. initView must run before
 * bindData, since bindData reads binding.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansModel;

public class GroupSelectCell implements CellHolder<TXCWechatFansModel> {
    public MultiSelectCallback<TXCWechatFansModel> listener;
    public CellChooseGroupBinding binding;

    public GroupSelectCell(MultiSelectCallback<TXCWechatFansModel> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_group;
    }

    @Override
    public void initView(View convertView) {
        binding = CellChooseGroupBinding.bind(convertView);
    }

    @Override
    public void bindData(final TXCWechatFansModel model, boolean isLastItem) {
        if (model == null) return;
        binding.titleText.setText(model.name);
        // Selection is re-read from the listener on every non-null bind rather than kept in the
        // view; with no listener the icon shows unselected.
        binding.iconView.setSelected(listener != null && listener.isItemSelected(model));

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's own selected flag drives the toggle, and the listener learns the new
                // value after the view has changed.
                boolean selected = !binding.iconView.isSelected();
                binding.iconView.setSelected(selected);
                if(listener != null) {
                    listener.onItemSelectChanged(v, model, selected);
                }
            }
        });
    }
}
