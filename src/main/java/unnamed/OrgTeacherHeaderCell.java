/*
 * Binds one row of a teacher list whose kind is coded in the model's tmpIndexId. Zero or more is a
 * plain teacher row; negative codes add a section header above either empty-state text or a
 * teacher. The checked state comes from the constructor flag, not from bindData's selected
 * argument.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;

public class OrgTeacherHeaderCell extends BaseCell<TXEOrgTeacherModel> {

    public Context context;

    /**
     * isHeader is stored as selected and later drives checkView in every branch that shows a
     * teacher.
     */
    public OrgTeacherHeaderCell(Context context, boolean isHeader) {
        super();
        this.context = context;
        this.selected = isHeader;
    }

    @Override
    public void bindData(TXEOrgTeacherModel model, boolean selected) {
        // A null model, or a tmpIndexId below -4, matches no branch and leaves the views as they
        // were.
        if (model == null) return;
        // Zero or above is a plain teacher row with a divider and no header.
        if (model.tmpIndexId >= 0) {
            mainView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
            nameView.setText(model.teacherName);
            checkView.setSelected(this.selected);
        } else if (model.tmpIndexId == -1) {
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            indexView.setText(context.getString(R.string.cs_org_teacher_header_course_teacher_tips));
            emptyView.setText(context.getString(R.string.cs_org_teacher_header_empty));
        } else if (model.tmpIndexId == -2) {
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            indexView.setText(context.getString(R.string.cs_org_teacher_header_course_teacher_tips));
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
            nameView.setText(model.teacherName);
            checkView.setSelected(this.selected);
        } else if (model.tmpIndexId == -3) {
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            indexView.setText(context.getString(R.string.cs_org_teacher_header_org_teacher_tips));
            emptyView.setText(context.getString(R.string.cs_org_teacher_no_org_teacher));
        } else if (model.tmpIndexId == -4) {
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            indexView.setText(context.getString(R.string.cs_org_teacher_header_org_teacher_tips));
            ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
            nameView.setText(model.teacherName);
            checkView.setSelected(this.selected);
        }
    }
}
