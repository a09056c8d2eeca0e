/*
 * Course row with a visible selection checkbox whose checked and enabled states come from a
 * SelectionCallback. The base cell binds the model first. The row then shows a count of extra fee
 * items when the course has any. The checkbox is enabled only when the course is not full or
 * allows full enrolment, and the callback also permits selecting it. Otherwise the checkbox is
 * disabled and the row uses a plain white background instead of the selector background.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;

public final class EnrollCourseSelectCell extends EnrollCourseCell {

    /**
     * Answers both whether a course is currently selected and whether it may be selected; it is
     * queried on every bind with a non-null model.
     */
    public final SelectionCallback<TXEEnrollCourseModelV2> selectedListener;

    public EnrollCourseSelectCell(SelectionCallback<TXEEnrollCourseModelV2> selectedListener,
                                  SessionKeyProvider highLightKeyListener,
                                  EnrollCourseCell.TeacherClickListener teacherClickListener) {
        super(highLightKeyListener, teacherClickListener);
        Intrinsics.checkNotNullParameter(selectedListener, "selectedListener");
        Intrinsics.checkNotNullParameter(highLightKeyListener, "highLightKeyListener");
        Intrinsics.checkNotNullParameter(teacherClickListener, "teacherClickListener");
        this.selectedListener = selectedListener;
    }

    @Override
    public void bindData(final TXEEnrollCourseModelV2 model, boolean selected) {
        super.bindData(model, selected);
        // A null model leaves the checkbox, extra label and background untouched after the base
        // binding.
        if (model == null) {
            return;
        }
        ImageView selectView = (ImageView) this.getMRootView().findViewById(R.id.iv_select);
        Intrinsics.checkNotNullExpressionValue(selectView, "mRootView.iv_select");
        selectView.setVisibility(View.VISIBLE);
        selectView = (ImageView) this.getMRootView().findViewById(R.id.iv_select);
        Intrinsics.checkNotNullExpressionValue(selectView, "mRootView.iv_select");
        selectView.setSelected(selectedListener.isSelected(model));
        // feeItems must be non-null here. With two fee items, for example, the extra label becomes
        // visible and shows the format string filled with 2. With none, the label is hidden.
        if (!model.feeItems.isEmpty()) {
            TextView extraView = (TextView) this.getMRootView().findViewById(R.id.tv_extra);
            Intrinsics.checkNotNullExpressionValue(extraView, "mRootView.tv_extra");
            extraView.setVisibility(View.VISIBLE);
            extraView = (TextView) this.getMRootView().findViewById(R.id.tv_extra);
            Intrinsics.checkNotNullExpressionValue(extraView, "mRootView.tv_extra");
            extraView.setText(this.getMRootView().getContext().getString(R.string.txe_enroll_course_with_extra, model.feeItems.size()));
        } else {
            TextView extraView = (TextView) this.getMRootView().findViewById(R.id.tv_extra);
            Intrinsics.checkNotNullExpressionValue(extraView, "mRootView.tv_extra");
            extraView.setVisibility(View.GONE);
        }

        // Both conditions must hold: a full course with full enrolment enabled still gets a
        // disabled checkbox and a white background if canSelect returns false.
        if ((!model.isFull() || model.isFullEnrollEnable()) && selectedListener.canSelect(model)) {
            selectView = (ImageView) this.getMRootView().findViewById(R.id.iv_select);
            Intrinsics.checkNotNullExpressionValue(selectView, "mRootView.iv_select");
            selectView.setEnabled(true);
            ((ConstraintLayout) this.getMRootView().findViewById(R.id.root)).setBackgroundResource(R.drawable.tx_selector_white_bg);
        } else {
            selectView = (ImageView) this.getMRootView().findViewById(R.id.iv_select);
            Intrinsics.checkNotNullExpressionValue(selectView, "mRootView.iv_select");
            selectView.setEnabled(false);
            ((ConstraintLayout) this.getMRootView().findViewById(R.id.root)).setBackgroundResource(R.color.TX_CO_WHITE);
        }
    }
}
