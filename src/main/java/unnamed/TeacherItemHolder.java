/*
 * Row holder for a list of TXTypeTeacherModel.Teacher. getLayoutRes names the row layout, initView
 * caches its three views and bindData fills them for each row, so initView must run on a view
 * before bindData.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeTeacherModel;

/**
 * Binds one teacher row of the link picker: avatar and name. The divider is hidden on the last row.
 */
public class TeacherItemHolder implements CellHolder<TXTypeTeacherModel.Teacher> {

    public View divider;
    public CommonImageView avatarImage;
    public TextView nameLabel;

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_type_teacher_list;
    }

    @Override
    public void initView(View rootView) {
        divider = rootView.findViewById(R.id.divider);
        avatarImage = (CommonImageView) rootView.findViewById(R.id.item_type_teacher_list_avatar);
        nameLabel = (TextView) rootView.findViewById(R.id.item_type_teacher_list_name);
    }

    @Override
    public void bindData(TXTypeTeacherModel.Teacher data, boolean isLast) {
        // A null teacher returns early and leaves whatever the recycled row showed before, divider
        // included.
        if (null == data) {
            return;
        }
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        // The avatar is loaded from data.avatar with the shared avatar options that ImageHelper
        // builds.
        ImageLoader.displayImage(data.avatar, avatarImage, ImageHelper.createAvatarOptions());
        nameLabel.setText(data.teacherName);
    }
}
