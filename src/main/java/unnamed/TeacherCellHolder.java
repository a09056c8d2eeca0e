/*
 * A grid cell holder for a teacher. bindData draws either a teacher or one of two special tiles.
 * Teacher ids -1 and -2 are sentinels that show the add and delete icons with no name and no
 * delete badge. Real teachers show their avatar and name, and the delete badge appears only when
 * the ModeProvider reports mode 2.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class TeacherCellHolder implements CellHolder<TXEOrgTeacherModel> {
    public CommonImageView avatarView;
    public TextView nameView;
    public ImageView deleteView;

    /**
     * May be null; bindData then treats the mode as 1, which hides the delete badge.
     */
    public ModeProvider modeProvider;

    public TeacherCellHolder(ModeProvider modeProvider) {
        this.modeProvider = modeProvider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_layout_cs_table_image_with_name;
    }

    @Override
    public void initView(View view) {
        avatarView = (CommonImageView) view.findViewById(R.id.cs_table_image_with_name_iv);
        nameView = (TextView) view.findViewById(R.id.cs_table_image_with_name_tv);
        deleteView = (ImageView) view.findViewById(R.id.cs_table_image_with_name_iv_del);
    }

    @Override
    public void bindData(TXEOrgTeacherModel model, boolean isSelect) {
        // A null model leaves the views unchanged.
        if (model == null) {
            return;
        }
        int mode = 1;
        if (modeProvider != null) {
            mode = modeProvider.getMode();
        }
        if (model.teacherId == -1) {
            // A null options argument is passed for the built-in icons, while avatars use
            // ImageHelper's avatar options.
            ImageLoader.displayImage(R.drawable.tx_ic_grid_add, avatarView, null);
            nameView.setText("");
            deleteView.setVisibility(View.GONE);
        } else if (model.teacherId == -2) {
            ImageLoader.displayImage(R.drawable.tx_ic_grid_delete, avatarView, null);
            nameView.setText("");
            deleteView.setVisibility(View.GONE);
        } else {
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
            nameView.setText(model.teacherName);
            if (mode == 2) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly because recycled cells may still show the badge from an
                // earlier bind.
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    public interface ModeProvider {
        int getMode();
    }
}
