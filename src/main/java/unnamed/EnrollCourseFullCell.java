/*
 * Course row for an enrolment list that hides the selection checkbox and instead marks the whole
 * root row as selected when the predicate accepts the course. The base cell binds the model first.
 * Rows for courses that are full and do not allow full enrolment are then dimmed to half opacity
 * on a plain white background. All other rows stay fully opaque with the white selector
 * background.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;

public final class EnrollCourseFullCell extends EnrollCourseCell {
    /**
     * Decides for each course whether the root row is shown as selected; it is tested on every
     * bind with a non-null model.
     */
    public final ItemPredicate<TXEEnrollCourseModelV2> selectedListener;

    @Override
    public void bindData(TXEEnrollCourseModelV2 model, boolean selected) {
        super.bindData(model, selected);
        // The base binding has already run, even for null; on null nothing cell-specific is
        // touched, so the views keep whatever state they last had.
        if (model == null) {
            return;
        }

        ImageView selectView = (ImageView) this.getMRootView().findViewById(R.id.iv_select);
        Intrinsics.checkNotNullExpressionValue(selectView, "mRootView.iv_select");
        selectView.setVisibility(View.GONE);

        ConstraintLayout rootLayout = (ConstraintLayout) this.getMRootView().findViewById(R.id.root);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "mRootView.root");
        rootLayout.setSelected(selectedListener.test(model));

        // Only a full course without full-enrolment permission is greyed. A full course that
        // allows it, or any course that is not full, gets alpha 1.0 and the selector background.
        // Both branches set alpha and background, so a reused view never keeps the other branch's
        // look.
        if (model.isFull() && !model.isFullEnrollEnable()) {
            rootLayout = (ConstraintLayout) this.getMRootView().findViewById(R.id.root);
            Intrinsics.checkNotNullExpressionValue(rootLayout, "mRootView.root");
            rootLayout.setAlpha(0.5F);
            ((ConstraintLayout) this.getMRootView().findViewById(R.id.root)).setBackgroundResource(R.color.TX_CO_WHITE);
        } else {
            rootLayout = (ConstraintLayout) this.getMRootView().findViewById(R.id.root);
            Intrinsics.checkNotNullExpressionValue(rootLayout, "mRootView.root");
            rootLayout.setAlpha(1.0F);
            ((ConstraintLayout) this.getMRootView().findViewById(R.id.root)).setBackgroundResource(R.drawable.tx_selector_white_bg);
        }
    }

    /**
     * All three listeners must be non-null; the highlight and teacher listeners go to the base
     * cell and the predicate is kept here.
     */
    public EnrollCourseFullCell(ItemPredicate<TXEEnrollCourseModelV2> selectedListener,
                                SessionKeyProvider highLightKeyListener,
                                EnrollCourseCell.TeacherClickListener teacherClickListener) {
        super(highLightKeyListener, teacherClickListener);
        Intrinsics.checkNotNullParameter(selectedListener, "selectedListener");
        Intrinsics.checkNotNullParameter(highLightKeyListener, "highLightKeyListener");
        Intrinsics.checkNotNullParameter(teacherClickListener, "teacherClickListener");
        this.selectedListener = selectedListener;
    }
}
