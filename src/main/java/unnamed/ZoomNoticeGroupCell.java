/*
 * Binds a group header cell: a title, plus a help button shown only when isShowHelp is set. The
 * button opens a popup with the disable tip and stays selected until the popup is dismissed.
 * initView must run before bindData, because it creates the binding.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomNoticeStudentModel;

public class ZoomNoticeGroupCell implements ItemCell<TXEClassZoomNoticeStudentModel> {

    public TxeCellClassZoomNoticeStudentGroupBindingBase binding;

    @Override
    public void bindData(TXEClassZoomNoticeStudentModel item, boolean isSelected) {
        // A null item leaves the cell showing whatever it was last bound with.
        if (item == null) {
            return;
        }

        binding.titleText.setText(item.groupTitle);
        binding.backButton.setVisibility(item.isShowHelp ? View.VISIBLE : View.GONE);

        // The click listener is replaced on each bind, so a recycled cell does not stack
        // listeners.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected state marks the button while the popup is open, and the dismiss
                // listener below resets it.
                binding.backButton.setSelected(true);
                PopupMenu popupMenu = new PopupMenu(v, binding.getRoot().getContext().getString(R.string.txe_class_zoom_notice_disable_tips));
                popupMenu.setDismissListener(new PopupMenu.DismissListener() {
                    @Override
                    public void onDismiss() {
                        binding.backButton.setSelected(false);
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_notice_student_group;
    }

    @Override
    public void initView(View view) {
        binding = (TxeCellClassZoomNoticeStudentGroupBindingBase) DataBindingUtil.bind(view);
    }
}
