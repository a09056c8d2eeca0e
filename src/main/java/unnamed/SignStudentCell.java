/*
 * Fills one student's sign-in grid cell. initView must run first to find the child views, which
 * bindData then sets. bindData sets the header space, avatar, name (with a gray adjustFlagStr
 * prefix when tempFlag is 1), hint, selection, sign-status badge and course-status label, and may
 * also play an animation. The four strategy objects may each be null; they decide header
 * visibility, selection state, hint text and whether the found animation plays.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

public class SignStudentCell implements CellHolder<TXESignStudentModel> {

    /**
     * 是否显示
     */
    public VisibilityChecker visibilityChecker;

    /**
     * 是否选中
     */
    public SelectionChecker selectionChecker;

    /**
     * 提示数据
     */
    public HintProvider hintProvider;

    /**
     * 是否高亮动画
     */
    public FoundPolicy foundPolicy;

    public View itemView;
    public View headerSpace;
    public CommonImageView avatarView;
    public TextView nameView;
    public TextView hintView;
    public ImageView selectView;
    public TextView statusView;
    public TextView studentStatusView;

    /**
     * Loads the animation from resources and starts it on the whole cell, so itemView must already
     * be set by initView.
     */
    public final void playFoundAnimation() {
        Animation anim = AnimationUtils.loadAnimation(
                itemView.getContext(), R.anim.txe_anim_sign_student_found);
        itemView.startAnimation(anim);
    }

    public SignStudentCell(HintProvider hintProvider,
                           VisibilityChecker checker,
                           SelectionChecker selectionChecker,
                           FoundPolicy foundPolicy) {
        this.selectionChecker = selectionChecker;
        this.visibilityChecker = checker;
        this.hintProvider = hintProvider;
        this.foundPolicy = foundPolicy;
    }

    @Override
    public void bindData(TXESignStudentModel data, boolean isSelected) {
        // A null model returns before any view is touched, so the cell keeps whatever an earlier
        // bind set.
        if (data == null) {
            return;
        }

        // With no checker, the header space is hidden.
        if (visibilityChecker != null && visibilityChecker.isVisible(data)) {
            headerSpace.setVisibility(View.VISIBLE);
        } else {
            headerSpace.setVisibility(View.GONE);
        }

        ImageLoader.displayImage(data.avatarUrl,
                avatarView,
                ImageHelper.createStudentHeadOptions());

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (data.tempFlag == 1) {
            sb.append(data.adjustFlagStr);
            // The span covers only the prefix, so the appended name keeps the view's own text
            // color.
            sb.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(nameView.getContext(),
                                    R.color.TX_CO_GRAY_999999)),
                    0, data.adjustFlagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append(data.name);
        nameView.setText(sb);

        if (hintProvider != null) {
            hintView.setText(hintProvider.getHint(data));
        } else {
            // The text is cleared when there is no provider, so no hint from an earlier bind
            // stays.
            hintView.setText(null);
        }

        // With no checker, the selected state is left as it was.
        if (selectionChecker != null) {
            selectView.setSelected(selectionChecker.isSelected(data));
        }

        // Each of the three sign statuses gets its own label and background shape; any other value
        // hides the badge.
        if (TXErpModelConst.StudentSignStatus.ATTENDANCE == data.signStatus) {
            // 出席
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_attendance));
            statusView.setBackgroundResource(R.drawable.tx_shape_green_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);

        } else if (TXErpModelConst.StudentSignStatus.LEAVE == data.signStatus) {
            // 请假
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_leave));
            statusView.setBackgroundResource(R.drawable.tx_shape_bluesec_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);

        } else if (TXErpModelConst.StudentSignStatus.MISS == data.signStatus) {
            // 缺课
            statusView.setText(statusView.getContext().getString(R.string.txe_sign_miss));
            statusView.setBackgroundResource(R.drawable.tx_shape_orange_bg_with_big_corner);
            statusView.setVisibility(View.VISIBLE);

        } else {
            statusView.setVisibility(View.GONE);
        }

        // A DEL or CHANGE student has the select control hidden and shows a text label instead:
        // the retire string for DEL, the transfer string for CHANGE. Any other status brings the
        // select control back and hides the label.
        if (TXErpModelConst.CourseStudentStatus.DEL == data.status
                || TXErpModelConst.CourseStudentStatus.CHANGE == data.status) {
            selectView.setVisibility(View.GONE);
            studentStatusView.setVisibility(View.VISIBLE);
            studentStatusView.setText(TXErpModelConst.CourseStudentStatus.DEL == data.status ? R.string.txe_course_retire : R.string.txe_course_transfer);
        } else {
            selectView.setVisibility(View.VISIBLE);
            studentStatusView.setVisibility(View.GONE);
        }
        // The animation plays on every bind the policy approves, not only the first.
        if (foundPolicy != null && foundPolicy.shouldPlayFoundAnim(data)) {
            playFoundAnimation();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_student_grid;
    }

    @Override
    public void initView(View itemView) {
        this.itemView = itemView;
        headerSpace = itemView.findViewById(R.id.txe_cell_sign_student_view_header_space);
        avatarView = (CommonImageView) itemView.findViewById(R.id.txe_cell_sign_student_iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.txe_cell_sign_student_tv_name);
        hintView = (TextView) itemView.findViewById(R.id.txe_cell_sign_student_tv_hint);
        selectView = (ImageView) itemView.findViewById(R.id.txe_cell_sign_student_iv_select);
        statusView = (TextView) itemView.findViewById(R.id.txe_cell_sign_student_tv_status);
        studentStatusView = (TextView) itemView.findViewById(R.id.tv_student_status);
    }

    /**
     * 显示的时候头部是否显示空白
     */
    public interface VisibilityChecker {
        boolean isVisible(TXESignStudentModel data);
    }

    /**
     * 数据是否选择
     */
    public interface SelectionChecker {
        boolean isSelected(TXESignStudentModel data);
    }

    /**
     * 提示文字
     */
    public interface HintProvider {
        String getHint(TXESignStudentModel data);
    }

    /**
     * 是否高亮显示
     */
    public interface FoundPolicy {
        boolean shouldPlayFoundAnim(TXESignStudentModel data);
    }
}
