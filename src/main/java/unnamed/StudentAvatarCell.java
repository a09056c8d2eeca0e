/*
 * Fills one tile of an avatar grid. initView finds the delete mark, image and name views in the
 * layout given by getLayoutRes, and bindData then fills them according to the mode fixed at
 * construction. initView must run before bindData, because bindData uses those fields without null
 * checks. One instance serves either an action button or a student tile for its whole life.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;

/**
 * 学员头像cell
 */

public class StudentAvatarCell implements CellHolder<TXEOrgStudentModel> {
    public View deleteView;
    public CommonImageView imageView;
    public TextView nameView;
    public int mode;
    //1: add button
    //2: delete button
    //3: student with delete mark
    //other: student

    public StudentAvatarCell(int mode) {
        this.mode = mode;
    }

    @Override
    public void bindData(TXEOrgStudentModel data, boolean selected) {
        if (data == null) {
            return;
        }

        // Modes 1 and 2 are the add and delete buttons, which show an icon and no name. Mode 3
        // shows the student with a delete mark. Null data skips binding altogether.
        if (mode == 1) {
            // The name and the mark are reset on every bind, so the tile's look depends only on
            // the mode and not on what was bound before.
            nameView.setText("");
            deleteView.setVisibility(View.GONE);
            ImageLoader.displayImage(R.drawable.tx_ic_grid_add, imageView, null);
        } else if (mode == 2) {
            nameView.setText("");
            deleteView.setVisibility(View.GONE);
            ImageLoader.displayImage(R.drawable.tx_ic_grid_delete, imageView, null);
        } else {
            // Student avatars use the student head display options, while the button icons pass
            // null options.
            ImageLoader.displayImage(data.avatarUrl, imageView, ImageHelper.createStudentHeadOptions());
            nameView.setText(data.name);

            if (mode == 3) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_layout_cs_table_image_with_name;
    }

    @Override
    public void initView(View convertView) {
        deleteView = convertView.findViewById(R.id.cs_table_image_with_name_iv_del);
        imageView = (CommonImageView) convertView.findViewById(R.id.cs_table_image_with_name_iv);
        nameView = (TextView) convertView.findViewById(R.id.cs_table_image_with_name_tv);
    }
}
