/*
 * List cell holder for selectable items. initView binds the layout's views, and it must run before
 * bindData. bindData then shows the avatar and name and keeps the selection icon in step with the
 * shared MultiSelectCallback.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCWechatFansModel;

public class WechatFansViewHolder implements CellHolder<TXCWechatFansModel> {

    public TxcCellChooseFansBinding binding;
    public MultiSelectCallback<TXCWechatFansModel> listener;

    public WechatFansViewHolder(MultiSelectCallback<TXCWechatFansModel> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_choose_fans;
    }

    @Override
    public void initView(View view) {
        binding = (TxcCellChooseFansBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXCWechatFansModel model, boolean isLoadMore) {
        // A null model leaves the cell showing whatever it was last bound to.
        if (model == null) {
            return;
        }

        ImageLoader.displayImage(model.avatarUrl, binding.avatarImage, ImageHelper.createStudentHeadOptions());

        binding.titleText.setText(model.name);
        // Selection is read from the callback on every bind, so a recycled view does not keep the
        // previous item's state. Without a callback, the icon shows as unselected.
        binding.iconImage.setSelected(listener != null && listener.isItemSelected(model));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the icon's current state, then reports the new state to the
                // callback if one is set.
                boolean selected = !binding.iconImage.isSelected();
                binding.iconImage.setSelected(selected);

                if (listener != null) {
                    listener.onItemSelectChanged(binding.getRoot(), model, selected);
                }
            }
        });
    }

}
