/*
 * Binds one class row in a multi-select list. initView must run before bindData because it creates
 * the data binding every later call uses; bindData fills the name and the bound-student count and
 * wires taps to toggle the selection icon.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassModel;

public class ChooseClassItemHolder implements CellHolder<TXCClassModel> {
    public TxcCellChooseClassBinding binding;
    public MultiSelectCallback<TXCClassModel> selector;
    public SessionKeyProvider presenter;

    public ChooseClassItemHolder(MultiSelectCallback<TXCClassModel> selectionCallback) {
        this.selector = selectionCallback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_class_selected;
    }

    @Override
    public void initView(View contentView) {
        this.binding = (TxcCellChooseClassBinding) DataBindingUtil.bind(contentView);
    }

    @Override
    public void bindData(final TXCClassModel item, boolean flag) {
        if (item == null) {
            return;
        }
        // With a presenter, the name goes through TextHighlighter using the presenter's session
        // key; otherwise the plain name is set.
        if (this.presenter != null) {
            TextHighlighter.highlightText(this.binding.tvName, item.name, this.presenter.getSessionKey());
        } else {
            this.binding.tvName.setText(item.name);
        }
        TextView textView = this.binding.tvBindCount;
        textView.setText(textView.getContext().getString(R.string.txc_choice_class_cell_bind_wechat_count,
                item.bindWechatStudentCount, item.studentCount));
        // The icon state is reset from the selector on every bind, so a reused view does not keep
        // the previous item's selection.
        this.binding.icon.setSelected(this.selector != null && this.selector.isItemSelected(item));
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is toggled first and its new state is what gets reported, so the view
                // and the callback agree.
                ChooseClassItemHolder.this.binding.icon.setSelected(!ChooseClassItemHolder.this.binding.icon.isSelected());
                if (ChooseClassItemHolder.this.selector != null) {
                    ChooseClassItemHolder.this.selector.onItemSelectChanged(ChooseClassItemHolder.this.binding.getRoot(), item, ChooseClassItemHolder.this.binding.icon.isSelected());
                }
            }
        });
    }
}
