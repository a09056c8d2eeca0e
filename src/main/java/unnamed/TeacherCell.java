/*
 * Renders one teacher row in a list: initView binds the layout's data-binding object once, and
 * bindData fills it for each teacher. Multi-select mode shows a checkbox and single-select mode
 * shows an icon. A SelectionCallback decides which rows look selected or can be selected.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class TeacherCell implements CellHolder<TXEOrgTeacherModel> {
    /**
     * Set in initView; bindData dereferences it, so initView must run first.
     */
    public AvatarBindingBase binding;
    public boolean multiSelect;
    public SelectionCallback<TXEOrgTeacherModel> selector;
    public SessionKeyProvider sessionKeyProvider;

    public TeacherCell(boolean multiSelect, SelectionCallback<TXEOrgTeacherModel> selector, SessionKeyProvider sessionKeyProvider) {
        this.multiSelect = multiSelect;
        this.selector = selector;
        this.sessionKeyProvider = sessionKeyProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_teacher;
    }

    @Override
    public void initView(View rootView) {
        binding = (AvatarBindingBase) DataBindingUtil.bind(rootView);
    }

    @Override
    public void bindData(TXEOrgTeacherModel item, boolean holderForUseOnce) {
        // The trailing arrow is hidden whenever holderForUseOnce is true.
        if (holderForUseOnce) {
            binding.arrowView.setVisibility(View.GONE);
        } else {
            binding.arrowView.setVisibility(View.VISIBLE);
        }
        binding.checkBox.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        binding.selectedIcon.setVisibility(multiSelect ? View.GONE : View.VISIBLE);

        // With a session key provider, the name is drawn through TextHighlighter using the current
        // key; without one, it is plain text.
        if (sessionKeyProvider != null) {
            TextHighlighter.highlightText(binding.nameText, item.teacherName, sessionKeyProvider.getSessionKey());
        } else {
            binding.nameText.setText(item.teacherName);
        }

        ImageLoader.displayImage(item.avatar, binding.avatarView, ImageHelper.createAvatarOptions());
        if (multiSelect) {
            binding.checkBox.setSelected(selector.isSelected(item));
        } else {
            binding.selectedIcon.setSelected(selector.isSelected(item));
            boolean canSelect = selector.canSelect(item);
            binding.selectedIcon.setEnabled(canSelect);
            if(canSelect) {
                binding.itemLayout.setBackgroundResource(R.drawable.tx_selector_white_bg_u2);
            } else {
                binding.itemLayout.setBackgroundResource(R.color.TX_CO_WHITE);
            }
        }
    }
}
