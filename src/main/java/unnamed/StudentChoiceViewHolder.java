/*
 * Binds one student row in a multi-select picker. initView caches the layout's data binding, then
 * bindData fills the avatar, the name and the selection icon from a TXCStudentItemModel. Only rows
 * whose studentCenterBindStatus is 1 get a click listener; a tap flips the icon and reports the
 * new state to the MultiSelectCallback, whose isItemSelected sets the icon on each bind. The
 * optional SessionKeyProvider supplies the key used to highlight the name.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;

public class StudentChoiceViewHolder implements CellHolder<TXCStudentItemModel> {
    public MultiSelectCallback<TXCStudentItemModel> selectionListener;
    public SessionKeyProvider highlighter;
    public TxcCellChooseStudentBinding itemBinding;

    public StudentChoiceViewHolder(MultiSelectCallback<TXCStudentItemModel> selectionListener,
                                   SessionKeyProvider highlighter){
        this.selectionListener = selectionListener;
        this.highlighter = highlighter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_student;
    }

    @Override
    public void initView(View convertView) {
        // itemBinding is set only here, so initView must run on the inflated view before bindData
        // is called.
        itemBinding = (TxcCellChooseStudentBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(final TXCStudentItemModel item, boolean isSelected) {
        // fill data
        if (item == null) {
            return;
        }
        ImageLoader.displayImage(item.avatar, itemBinding.avatar, ImageHelper.createStudentHeadOptions());
        if (item.studentCenterBindStatus == 1) {
            itemBinding.tvUnbindWechat.setVisibility(View.GONE);
            itemBinding.icon.setEnabled(true);
            // The icon's state comes from the callback on every bind, not from the view, so it
            // matches the callback's selection for this item. With no callback it shows as
            // unselected.
            itemBinding.icon.setSelected(selectionListener != null && selectionListener.isItemSelected(item));
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is read from the icon rather than the callback, then applied
                    // to the icon before the callback hears of it.
                    boolean isSelected = !itemBinding.icon.isSelected();
                    itemBinding.icon.setSelected(isSelected);
                    if (selectionListener != null) {
                        selectionListener.onItemSelectChanged(itemBinding.getRoot(), item, isSelected);
                    }
                }
            });
        } else {
            // not selectable; show the time text
            itemBinding.tvUnbindWechat.setVisibility(View.VISIBLE);
            // Any other bind status shows tvUnbindWechat and forces the icon off and disabled, so
            // this row can't appear selected.
            itemBinding.icon.setEnabled(false);
            itemBinding.icon.setSelected(false);
        }

        // The title is highlighted with the key returned by getSessionKey() when a highlighter is
        // set, and is plain text otherwise.
        if (highlighter != null) {
            TextHighlighter.highlightText(itemBinding.tvName, item.name, highlighter.getSessionKey());
        } else {
            itemBinding.tvName.setText(item.name);
        }
        // The search-result line is hidden on every bind, whichever branch ran above.
        itemBinding.tvSearchResult.setVisibility(View.GONE);
    }
}
