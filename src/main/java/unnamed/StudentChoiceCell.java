/*
 * Binds one student row in a choice list. getLayoutRes and initView must run before bindData,
 * which uses the looked-up views. bindData sets the avatar, a name shortened to ten characters and
 * the divider. A student with a non-empty openId shows a checkbox whose selected state comes from
 * the owner store; any other student shows an unbound label in its place.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;

public class StudentChoiceCell implements CellHolder<TXEOrgStudentModel> {
    public ImageView checkBox;
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView weixinUnboundView;
    public View dividerView;

    /**
     * Queried by student id to decide whether a row's checkbox is selected.
     */
    public LessonCacheStore owner;

    public StudentChoiceCell(LessonCacheStore owner) {
        this.owner = owner;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_org_choice_student_list;
    }

    @Override
    public void initView(View convertView) {
        checkBox = (ImageView) convertView.findViewById(R.id.item_cs_add_student_list_checkbox);
        avatarView = (CommonImageView) convertView.findViewById(R.id.item_cs_add_student_list_img);
        nameView = (TextView) convertView.findViewById(R.id.item_cs_add_student_list_tv);
        weixinUnboundView = (TextView) convertView.findViewById(R.id.item_choice_student_weixin_unbound);
        dividerView = convertView.findViewById(R.id.item_cs_add_student_list_divider);
    }

    @Override
    public void bindData(TXEOrgStudentModel model, boolean last) {
        // A null model leaves the row exactly as it was last bound.
        if (model == null) return;
        if (last) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImage(model.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        nameView.setText(model.name);
        String realName = model.name;
        // A name longer than 10 characters keeps its first 10 plus an ellipsis: a 12-character
        // name shows 10 characters and then "…". This replaces the full name set just above.
        if (realName.length() > 10) {
            realName = realName.substring(0, 10) + "…";
        }
        nameView.setText(realName);
        // A null or empty openId swaps the checkbox for the unbound label.
        if (model.openId != null && !model.openId.isEmpty()) {
            weixinUnboundView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            weixinUnboundView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }
        // The selected state is set even when the checkbox is hidden, so it is already correct if
        // the row is reused for another student.
        checkBox.setSelected(owner.hasLesson(model.studentId));
    }
}
