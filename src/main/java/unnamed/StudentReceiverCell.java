/*
 * List cell for a student receiver: initView binds the row's view and keeps the binding, and
 * bindData fills in the avatar image and name and shows the line for every item but the first.
 * initView must run before bindData, which reads the stored binding.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMStudentReceiverModel;

public class StudentReceiverCell implements CellHolder<TXMStudentReceiverModel>
{
    public TxmItemWechatMessageStudentReceiverBinding binding;
    
    public StudentReceiverCell() {
        super();
    }
    
    @Override
    public void bindData(final TXMStudentReceiverModel txmStudentReceiverModel, final boolean flag) {
        // A null model leaves the row showing whatever it showed before.
        if (txmStudentReceiverModel == null) {
            return;
        }
        // The first item hides the line; every other item shows it.
        if (txmStudentReceiverModel.isFirst) {
            this.binding.line.setVisibility(View.GONE);
        }
        else {
            this.binding.line.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded with ImageHelper's student head options.
        ImageLoader.displayImage(txmStudentReceiverModel.avatarUrl, this.binding.roundImage, ImageHelper.createStudentHeadOptions());
        this.binding.tvName.setText(txmStudentReceiverModel.name);
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.txm_item_wechat_message_student_receiver;
    }
    
    @Override
    public void initView(final View view) {
        this.binding = (TxmItemWechatMessageStudentReceiverBinding) DataBindingUtil.bind(view);
    }
}
