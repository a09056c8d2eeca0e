/*
 * Grid cell that shows a student's avatar and name through a binding created in initView, which
 * must run before bindData.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentModel;

public class StudentGridHolder implements CellHolder<TXCStudentModel> {

    public RoundAvatarBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_class_student_grid;
    }

    @Override
    public void initView(View convertView) {
        // Binds the already inflated view instead of inflating a new one.
        binding = (RoundAvatarBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXCStudentModel model, boolean isLast) {
        // A null model skips binding, leaving whatever the view last showed.
        if (model == null) return;
        ImageLoader.displayImage(model.avatarUrl, binding.avatar, ImageHelper.createAvatarOptions());
        binding.nameView.setText(model.name);
    }
}
