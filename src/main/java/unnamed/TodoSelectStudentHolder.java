/*
 * Binds a student row. initView looks up the avatar, name, info and divider views once, and
 * bindData must follow it to fill them from a TXCStudentItemModel. bindData hides the divider on
 * the first row and chooses the info text by lessonStatus.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * 选择学员列表项：头像、姓名和课时状态
 */

public class TodoSelectStudentHolder implements CellHolder<TXCStudentItemModel> {

    public TXRoundImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public View dividerView;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_todo_select_student;
    }

    @Override
    public void initView(View convertView) {
        avatarView = (TXRoundImageView) convertView.findViewById(R.id.txc_cell_todo_select_student_head_iv);
        nameView = (TextView) convertView.findViewById(R.id.txc_cell_todo_select_student_name_tv);
        infoView = (TextView) convertView.findViewById(R.id.txc_cell_todo_select_student_info_tv);
        dividerView = convertView.findViewById(R.id.txc_cell_todo_select_student_line);
    }

    @Override
    public void bindData(TXCStudentItemModel model, boolean selected) {
        // A null model leaves every view as it was.
        if (model == null) return;

        if (model.isFirst) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // With no avatar URL the image view is not touched, so it keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(model.avatar)) {
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createStudentHeadOptions());
        }
        // An empty name clears the text rather than leaving the previous one in place.
        if (!TextUtils.isEmpty(model.name)) {
            nameView.setText(model.name);
        } else {
            nameView.setText("");
        }

        // Statuses 1 and 3 show the remaining-tuition string with leftAmount, or with "" when it
        // is empty. Statuses -1 and 2 each show a fixed string. Any other value leaves infoView's
        // text unchanged.
        switch (model.lessonStatus) {
            case 1:
            case 3: {
                infoView.setText(infoView.getContext().getString(R.string.txc_student_class_residue_tuition
                        , !TextUtils.isEmpty(model.leftAmount) ? model.leftAmount : ""));
            }
            break;
            case -1: {
                infoView.setText(infoView.getResources().getString(R.string.txc_roster_main_list_not_sign_in_student));
            }
            break;
            case 2: {
                infoView.setText(infoView.getResources().getString(R.string.txc_roster_main_list_past_student));
            }
            break;
        }
    }
}
