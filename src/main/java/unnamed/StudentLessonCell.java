/*
 * Binds a student's lesson record into a list cell with a top block and an optional bottom block
 * for a linked lesson. bindData picks the linked model (adjustLesson for a formal lesson, lesson
 * for a makeup or adjust one) and shows the bottom block only when that model has a positive
 * lessonId. bindStatus fills each block's tags and its attendance and makeup status.
 * bindLessonInfo then writes name, time and price plainly, while bindAdjustedLesson writes them
 * grey and struck through and overrides the status texts. A click on either block hands that
 * block's model to the listener, and initView has to run before bindData because bindData reads
 * rootView.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentLessonModel;

import java.util.Locale;

public final class StudentLessonCell implements CellHolder<TXECourseStudentLessonModel> {

    /**
     * Set by initView; because a cell view can be bound again with another record, every bind
     * rewrites each view it touches rather than relying on earlier state.
     */
    public View rootView;
    public final LessonClickListener listener;

    public StudentLessonCell(LessonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_student_lesson;
    }

    @Override
    public void initView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void bindData(TXECourseStudentLessonModel model, boolean hasMore) {
        // A null model leaves the views exactly as the previous bind left them.
        if (model == null) {
            return;
        }
        Context context = rootView.getContext();
        View layout = rootView.findViewById(R.id.layout_top);
        bindStatus(context, model, layout);
        // 若是有调课课程，添加调课课程数据
        LinearLayout ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        // Hidden first on every bind so that a view reused from a record with a linked lesson does
        // not keep showing it.
        ll_bottom.setVisibility(View.GONE);
        TXECourseStudentLessonModel adjustedModel;
        // Formal lessons link to adjustLesson, makeup and adjust lessons link to lesson, and any
        // other kind has no linked lesson.
        if (model.isFormal()) {
            adjustedModel = model.adjustLesson;
        } else if (model.isMakeup() || model.isAdjust()) {
            adjustedModel = model.lesson;
        } else {
            adjustedModel = null;
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is called without a null check, so the cell needs a non-null
                // listener.
                listener.onLessonClick(model);
            }
        });
        // A missing linked model or a lessonId of zero or less leaves only the top block.
        if (adjustedModel != null && adjustedModel.lessonId > 0) {
            LinearLayout ll_bottom1 = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
            ll_bottom1.setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(R.id.ll_bottom)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onLessonClick(adjustedModel);
                }
            });
            View layout1 = rootView.findViewById(R.id.layout_bottom);
            bindStatus(context, adjustedModel, layout1);
            // 正式课程，且被调课
            if (model.isFormal() && model.adjustLesson.isAdjust()) {
                bindAdjustedLesson(context, model, true, layout);
                bindLessonInfo(context, adjustedModel, false, layout1);
            } else if (model.isAdjust()) {
                bindLessonInfo(context, model, true, layout);
                bindAdjustedLesson(context, adjustedModel, false, layout1);
            } else {
                bindLessonInfo(context, model, true, layout);
                bindLessonInfo(context, adjustedModel, false, layout1);
            }
        } else {
            bindLessonInfo(context, model, true, layout);
        }
    }

    /**
     * withIndex selects the string resource that combines index and name; otherwise only the bare
     * name is shown.
     */
    public final void bindLessonInfo(Context context, TXECourseStudentLessonModel model, boolean withIndex, View layout) {
        ((TextView) layout.findViewById(R.id.tv_lesson_name)).setText(withIndex ?
                context.getString(R.string.txe_course_table_lesson, model.index, model.lessonName)
                : model.lessonName);

        ((TextView) layout.findViewById(R.id.tv_lesson_time)).setText(String.format(Locale.getDefault(),
                context.getString(R.string.txe_cell_cs_course_student_detail_time),
                model.startTime.toDateString(), model.startTime.formatTimeRange(model.endTime)));
        // The size span covers only the first character of the formatted price, so that string
        // must not be empty or setSpan rejects the range.
        final SpannableString span = new SpannableString(context.getString(R.string.txe_enroll_course_price, model.kexiaoMoney));
        span.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(10.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) layout.findViewById(R.id.tv_lesson_money)).setText(span);
    }

    /**
     * Runs before the lesson-info methods in bindData; bindAdjustedLesson relies on that order to
     * overwrite the status texts this method writes.
     */
    public final void bindStatus(Context context, TXECourseStudentLessonModel model, View layout) {
        if (model.isFormal()) {
            // 赠送课标签
            TextView tv_free_tag = (TextView) layout.findViewById(R.id.tv_free_tag);
            // The free tag appears only for formal lessons that are present.
            if (model.isPresent()) {
                tv_free_tag.setVisibility(View.VISIBLE);
                tv_free_tag.setText(R.string.txe_cell_cs_course_student_detail_lesson_free);
            } else {
                tv_free_tag.setVisibility(View.GONE);
            }
        } else {
            ((TextView) layout.findViewById(R.id.tv_free_tag)).setVisibility(View.GONE);
        }
        // 标签
        ((TextView) layout.findViewById(R.id.tv_lesson_tag)).setVisibility(View.VISIBLE);
        TextView tv_lesson_tag = (TextView) layout.findViewById(R.id.tv_lesson_tag);
        // The checks run in order and the first match wins: a formal lesson with adjustStatus 1, 2
        // or 3 shows the source tag even if another flag also holds, while adjustStatus 0 or 4
        // falls through to the audition, makeup and adjust checks.
        if (model.isFormal() && (model.adjustStatus == 1
                || model.adjustStatus == 2
                || model.adjustStatus == 3)) {
            tv_lesson_tag.setText(R.string.txe_course_lesson_student_type_source);
            tv_lesson_tag.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
            tv_lesson_tag.setBackgroundResource(R.drawable.txe_rect_stroke_gray_999999_2_corner);
        } else if (model.isAudition()) {
            tv_lesson_tag.setText(R.string.txe_course_lesson_student_type_audition);
            tv_lesson_tag.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUE_2F61D5));
            tv_lesson_tag.setBackgroundResource(R.drawable.txe_rect_stroke_blue_2f61d5_2_corner);
        } else if (model.isMakeup()) {
            tv_lesson_tag.setText(R.string.txe_course_lesson_student_type_makeup);
            tv_lesson_tag.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUE_1A91F2));
            tv_lesson_tag.setBackgroundResource(R.drawable.txe_rect_stroke_blue_1a91f2_2_corner);
        } else if (model.isAdjust()) {
            tv_lesson_tag.setText(R.string.txe_course_lesson_student_type_adjust);
            tv_lesson_tag.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_EE9A00));
            tv_lesson_tag.setBackgroundResource(R.drawable.txe_rect_stroke_yellow_ee9a00_2_corner);
        } else {
            tv_lesson_tag.setVisibility(View.GONE);
        }

        // 点名状态
        TextView tv_sign_status = (TextView) layout.findViewById(R.id.tv_sign_status);
        // A null status or a value not listed in the switch clears the text but keeps whatever
        // colour the view had before.
        if (model.status != null) {
            switch (model.status) {
                case NOT_SING:
                    tv_sign_status.setText(R.string.txe_sign_not_sign);
                    tv_sign_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW));
                    break;
                case ATTENDANCE:
                    tv_sign_status.setText(R.string.txe_sign_attendance);
                    tv_sign_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUE_1A91F2));
                    break;
                case LEAVE:
                    tv_sign_status.setText(R.string.txe_sign_leave);
                    tv_sign_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED));
                    break;
                case MISS:
                    tv_sign_status.setText(R.string.txe_sign_miss);
                    tv_sign_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW));
                    break;
                default:
                    tv_sign_status.setText("");
                    break;
            }
        } else {
            tv_sign_status.setText("");
        }
        // 正式课程存在调课状态时，点名状态置灰
        if (model.isFormal() && model.adjustStatus != -1) {
            ((TextView) layout.findViewById(R.id.tv_sign_status)).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
        }

        // Only formal lessons get a makeup status; every other kind has its text and arrow
        // cleared.
        if (model.isFormal()) {
            ((TextView) layout.findViewById(R.id.tv_makeup_status)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_arrow_right_goto, 0, 0, 0);
            TextView tv_makeup_status = (TextView) layout.findViewById(R.id.tv_makeup_status);
            // 补课状态
            switch (model.adjustStatus) {
                case 0:
                    tv_makeup_status.setText(R.string.txe_makeup_status_waiting);
                    tv_makeup_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW));
                    break;
                case 1:
                    tv_makeup_status.setText(R.string.txe_makeup_status_arranged);
                    tv_makeup_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
                    break;
                case 2:
                    tv_makeup_status.setText(R.string.txe_makeup_status_complete);
                    tv_makeup_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
                    break;
                case 3:
                    tv_makeup_status.setText(R.string.txe_makeup_status_overtime);
                    tv_makeup_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
                    break;
                case 4:
                    tv_makeup_status.setText(R.string.txe_makeup_status_not_need);
                    tv_makeup_status.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
                    break;
                default:
                    tv_makeup_status.setText("");
                    tv_makeup_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        } else {
            ((TextView) layout.findViewById(R.id.tv_makeup_status)).setText("");
            ((TextView) layout.findViewById(R.id.tv_makeup_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * One builder and one pair of colour and strike spans are reused for the name, time and price;
     * the builder is cleared before each new text is set.
     */
    public final void bindAdjustedLesson(Context context, TXECourseStudentLessonModel model, boolean withIndex, View layout) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (withIndex) {
            String index = context.getString(R.string.txe_lesson_index_format, model.index);
            builder.append(index).append(" ");
        }
        SpannableString spannableString = new SpannableString(model.lessonName);
        builder.append(spannableString);
        // The spans cover only the name, from builder length minus name length to the end, so the
        // index prefix stays unstyled; for example, a 4-character index plus a space and a
        // 6-character name gives the range 5 to 11.
        builder.setSpan(colorSpan, builder.length() - spannableString.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(strikethroughSpan, builder.length() - spannableString.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) layout.findViewById(R.id.tv_lesson_name)).setText(builder);

        ((TextView) layout.findViewById(R.id.tv_sign_status)).setText(R.string.txe_course_lesson_student_sign_status_adjust);
        ((TextView) layout.findViewById(R.id.tv_sign_status)).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999));
        ((TextView) layout.findViewById(R.id.tv_makeup_status)).setText("");
        ((TextView) layout.findViewById(R.id.tv_makeup_status)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        String lessonTime = String.format(Locale.getDefault(),
                context.getString(R.string.txe_cell_cs_course_student_detail_time),
                model.startTime.toDateString(), model.startTime.formatTimeRange(model.endTime));
        builder.clear();
        builder.append(lessonTime);
        builder.setSpan(colorSpan, 0, lessonTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(strikethroughSpan, 0, lessonTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) layout.findViewById(R.id.tv_lesson_time)).setText(builder);
        String price = context.getString(R.string.txe_enroll_course_price, model.kexiaoMoney);
        builder.clear();
        builder.append(price);
        builder.setSpan(colorSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(strikethroughSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added last, on top of the grey and strike-through, and only over the first character,
        // matching the size span in bindLessonInfo.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(10.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) layout.findViewById(R.id.tv_lesson_money)).setText(builder);
    }

    public interface LessonClickListener {
        void onLessonClick(TXECourseStudentLessonModel model);
    }
}
