/*
 * Fills one course row of the enrollment list from a TXEEnrollCourseModelV2. initView stores the
 * inflated root, and bindData, which must come after it, looks up each child view by id. It writes
 * the name with a type icon, the classroom and teacher lists, the price with its unit, and the
 * signup count. The current search key from the highlight provider is applied to the name, rooms
 * and teachers. Taps on the teacher area pass the model's teacher and tutor lists to the click
 * listener.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.model.TXClassroomModel;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名模块课程 item
 */
public abstract class EnrollCourseCell implements CellHolder<TXEEnrollCourseModelV2> {

    /**
     * Receives the teacher and tutor lists when the avatar strip or the teacher row is tapped; it
     * is wired only when the row has at least one teacher or tutor.
     */
    public final EnrollCourseCell.TeacherClickListener mTeacherClickListener;
    /**
     * Supplies the search key; it is read on each bind, so highlights follow the latest key.
     */
    public final SessionKeyProvider mHighLightListener;
    /**
     * Set by initView; bindData reads it right away, so binding before initView throws a
     * NullPointerException.
     */
    public View mRootView;

    public EnrollCourseCell(SessionKeyProvider highLightListener, EnrollCourseCell.TeacherClickListener teacherClickListener) {
        this.mHighLightListener = highLightListener;
        this.mTeacherClickListener = teacherClickListener;
    }

    public final View getMRootView() {
        return mRootView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_course;
    }

    @Override
    public void initView(View view) {
        mRootView = view;
    }

    public void bindData(final TXEEnrollCourseModelV2 model, boolean isSelected) {
        // A null model returns before any view is touched.
        if (model == null) {
            return;
        }
        String highLight = mHighLightListener.getSessionKey();
        // A null or empty key becomes the empty string, so the highlight helpers get a non-null
        // key.
        if (TextUtils.isEmpty(highLight)) {
            highLight = "";
        }
        Context context = mRootView.getContext();
        CenteredImageSpan courseTypeIcon;
        // Only the regular course type shows the start time line, with a placeholder when
        // startTimeStr is empty. 1v1 and every other type hide it, and types other than 1v1 reuse
        // the course icon.
        if (model.courseType == TXErpModelConst.OrgCourseType.COURSE) {
            mRootView.findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
            ((TextView) mRootView.findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(model.startTimeStr) ?
                    mRootView.getContext().getString(R.string.txe_enroll_course_no_time) : model.startTimeStr);
            courseTypeIcon = new CenteredImageSpan(context, R.drawable.txe_enroll_type_course);
        } else if (model.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            mRootView.findViewById(R.id.tv_time).setVisibility(View.GONE);
            courseTypeIcon = new CenteredImageSpan(context, R.drawable.txe_enroll_type_1v1);
        } else {
            mRootView.findViewById(R.id.tv_time).setVisibility(View.GONE);
            courseTypeIcon = new CenteredImageSpan(context, R.drawable.txe_enroll_type_course);
        }

        // The two leading spaces give the icon span a character to cover. The span covers index 0
        // only, so the second space stays as a gap; for example, name "Art" becomes "  Art" with
        // the icon over the first space.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  " + model.name);

        ssb.setSpan(courseTypeIcon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextHighlighter.highlightSingle(((TextView) mRootView.findViewById(R.id.tv_course_name)), ssb, highLight);

        List<String> rooms = new ArrayList<>();
        if (!model.roomInfos.isEmpty()) {
            for (TXClassroomModel temp : model.roomInfos) {
                rooms.add(temp.name);
            }
        }

        // Rooms are passed by name, together with a no-classroom placeholder, a unit string and
        // the key, to the multi-text view.
        mRootView.<TXMultiTextWithUnitView>findViewById(R.id.layout_classroom)
                .setTexts(rooms,
                        mRootView.getContext().getString(R.string.txe_enroll_course_no_classroom),
                        mRootView.getContext().getString(R.string.txe_unit_of_classroom),
                        highLight);

        List<String> teachers = new ArrayList<>();
        List<String> teachersAvatar = new ArrayList<>();
        // Teachers come first and tutors after, and names and avatar URLs keep the same indexes in
        // both lists; for example, 2 teachers and 1 tutor give three entries with the tutor last.
        for (TXTeacherModel temp : model.teachers) {
            teachers.add(temp.name);
            teachersAvatar.add(temp.avatarUrl);
        }
        for (TXTeacherModel temp : model.tutors) {
            teachers.add(temp.name);
            teachersAvatar.add(temp.avatarUrl);
        }
        ((TXOverlapAvatarView) mRootView.findViewById(R.id.iv_teachers)).setAvatars(teachersAvatar, true);
        // The avatar strip and the teacher row get the same handler. With no teachers or tutors
        // both listeners are cleared, so a reused view does not keep a handler bound to an earlier
        // model.
        if (teachers.size() >= 1) {
            ((TXOverlapAvatarView) mRootView.findViewById(R.id.iv_teachers)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler captures model, so it reports the lists of the model bound at
                    // that time, together with the avatar view.
                    mTeacherClickListener.onTeachersClick(model.teachers, model.tutors, mRootView.<TXOverlapAvatarView>findViewById(R.id.iv_teachers));
                }
            });
            mRootView.<TXMultiTextWithUnitView>findViewById(R.id.layout_teacher).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTeacherClickListener.onTeachersClick(model.teachers, model.tutors, mRootView.<TXOverlapAvatarView>findViewById(R.id.iv_teachers));
                }
            });
        } else {
            ((TXOverlapAvatarView) mRootView.findViewById(R.id.iv_teachers)).setOnClickListener(null);
            mRootView.<TXMultiTextWithUnitView>findViewById(R.id.layout_teacher).setOnClickListener(null);
        }

        // An empty teacher list shows the txe_enroll_certificate_stu_none string as its
        // placeholder.
        mRootView.<TXMultiTextWithUnitView>findViewById(R.id.layout_teacher).setTexts(
                teachers,
                mRootView.getContext().getString(R.string.txe_enroll_certificate_stu_none),
                mRootView.getContext().getString(R.string.txe_unit_of_teacher),
                highLight
        );

        SpannableStringBuilder priceSsb = new SpannableStringBuilder(
                mRootView.getContext().getString(R.string.txe_enroll_course_price,
                        MoneyFormatter.format(model.price)));

        // 12dp converted to pixels sizes only the first character of the formatted price; the rest
        // keeps the TextView's own size.
        int textSize = DensityUtil.dpToPx(12.0f);
        priceSsb.setSpan(new AbsoluteSizeSpan(textSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) mRootView.findViewById(R.id.tv_fee)).setText(priceSsb);
        // Term pricing shows the term unit with freq filled in. Class-hour pricing shows a
        // per-session or per-hour unit by chargeUnit. Any other combination sets empty text, so no
        // stale unit stays from a previous bind.
        if (TXModelConst.ChargeType.TERM == model.chargeType) {
            ((TextView) mRootView.findViewById(R.id.tv_fee_unit)).setText(
                    mRootView.getContext().getString(R.string.txe_enroll_choose_unit_term, model.freq));
        } else if (TXModelConst.ChargeType.CLASS_HOUR == model.chargeType) {
            if (TXModelConst.ChargeUnit.FREQUENCY == model.chargeUnit) {
                ((TextView) mRootView.findViewById(R.id.tv_fee_unit))
                        .setText(mRootView.getContext().getString(R.string.txe_enroll_choose_unit_order));
            } else if (TXModelConst.ChargeUnit.HOUR == model.chargeUnit) {
                ((TextView) mRootView.findViewById(R.id.tv_fee_unit))
                        .setText(mRootView.getContext().getString(R.string.txe_enroll_choose_unit_hour));
            } else {
                ((TextView) mRootView.findViewById(R.id.tv_fee_unit))
                        .setText("");
            }
        } else {
            ((TextView) mRootView.findViewById(R.id.tv_fee_unit)).setText("");
        }
        // isFull picks full or open wording. Then term courses use a signed-of-max format and
        // every other charge type a signed-only one; for example, an open term course with 8 of 20
        // signed fills the sign-up format with 8 and 20.
        if (model.isFull()) {
            if (TXModelConst.ChargeType.TERM == model.chargeType) {
                ((TextView) mRootView.findViewById(R.id.tv_student_status))
                        .setText(mRootView.getContext().getString(
                                R.string.txe_enroll_choose_course_full_count,
                                model.signupedStudentNum,
                                model.maxStudentNum));
            } else {
                ((TextView) mRootView.findViewById(R.id.tv_student_status))
                        .setText(mRootView.getContext().getString(
                                R.string.txe_enroll_choose_course_full_1v1_count,
                                model.signupedStudentNum));
            }
        } else {
            if (TXModelConst.ChargeType.TERM == model.chargeType) {
                ((TextView) mRootView.findViewById(R.id.tv_student_status))
                        .setText(mRootView.getContext().getString(
                                R.string.txe_enroll_choose_course_sign_up_count,
                                model.signupedStudentNum,
                                model.maxStudentNum));
            } else {
                ((TextView) mRootView.findViewById(R.id.tv_student_status))
                        .setText(mRootView.getContext().getString(
                                R.string.txe_enroll_choose_course_sign_up_1v1_count,
                                model.signupedStudentNum));
            }
        }
    }

    /**
     * Implemented by the host; it gets the model's teacher and tutor lists as stored, plus the
     * avatar view.
     */
    public interface TeacherClickListener {
        void onTeachersClick(List<? extends TXTeacherModel> teachers,
                             List<? extends TXTeacherModel> tutors, View view);
    }
}
