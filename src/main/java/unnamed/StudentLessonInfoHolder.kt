/*
 * Binds one student lesson row: the base lesson details, a finance-lock notice, sign-in status,
 * and for lessons linked to another lesson a makeup or adjust block with action buttons. The outer
 * adapter must call initView before bindData, because bindData finds every widget through
 * rootView. bindData runs top to bottom: it fills the basic fields, hides every makeup widget,
 * then decides which linked lesson to show. It returns early when there is nothing linked. The
 * makeup buttons pass the item's adjust detail back through LessonActionListener, so the host
 * screen carries out each action.
 */
package unnamed

import android.graphics.BitmapFactory
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel
import com.baijiahulian.tianxiao.views.text.TXThreeTextView

/**
 * Row holder for lesson items whose type is 0; the listener passed in receives every button action
 * the row offers.
 */
class StudentLessonInfoHolder(
        private val listener: LessonActionListener
) : CellHolder<TXEStudentLessonModel.TXEStudentLessonItemModel> {

    /**
     * Set only by initView; calling bindData before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    override fun getLayoutRes() = R.layout.txe_cell_student_lesson_info

    override fun initView(view: View) {
        rootView = view
    }

    /**
     * Every callback except onMakeupRecordClick receives lessonInfo.adjustLessonDetail, captured
     * when the row was bound.
     */
    interface LessonActionListener {
        fun onMakeupRecordClick()

        fun arrangeMakeup(adjustModel: TXEMakeupDetailModel)

        fun ignoreMakeup(adjustModel: TXEMakeupDetailModel)

        fun cancelMakeup(adjustModel: TXEMakeupDetailModel)

        fun rearrangeMakeup(adjustModel: TXEMakeupDetailModel)
    }

    /**
     * A null item, a type other than 0, or an item that is not TXEStudentLessonInfo leaves the
     * view unchanged. Otherwise the base fields are always set, and the makeup area is reset
     * before it is rebuilt.
     */
    override fun bindData(itemModel: TXEStudentLessonModel.TXEStudentLessonItemModel?, isSelected: Boolean) {
        if (itemModel == null) {
            return
        }
        if (itemModel.type != 0) {
            return
        }
        // The safe cast turns an unexpected payload type into a silent return instead of a
        // ClassCastException.
        val lessonInfo = itemModel.item as? TXEStudentLessonModel.TXEStudentLessonInfo ?: return
        val context = rootView.context
        val ivLessonType = rootView.findViewById<ImageView>(R.id.iv_lesson_type)
        // The icon is hidden first so a view bound earlier keeps no stale icon when neither flag
        // is set. Audition is checked before present, so if both are true only the audition icon
        // shows.
        ivLessonType.visibility = View.GONE
        if (lessonInfo.isAudition) {
            ivLessonType.setImageResource(R.drawable.txe_ic_lesson_type_audition)
            ivLessonType.visibility = View.VISIBLE
        } else if (lessonInfo.isPresent) {
            ivLessonType.setImageResource(R.drawable.txe_ic_lesson_type_present)
            ivLessonType.visibility = View.VISIBLE
        }
        if (lessonInfo.isFinanceLock) {
            rootView.findViewById<TextView>(R.id.tv_lock_tips).visibility = View.VISIBLE
            // 24 * 3600 * 1000 = 86,400,000 is added to financeLockDate before formatting, so the
            // shown date is shifted by that amount.
            val lockTime = context.getString(R.string.txe_student_lesson_detail_finance_lock_tips,
                    DateFormatter(lessonInfo.financeLockDate + 24 * 3600 * 1000).toFullDateString())
            // The leading four characters "icon" are only a placeholder. For a tip "T", the text
            // is "icon T", and indices 0 to 3 are covered by the clock image. The space stays as a
            // gap before the tip.
            val clockTips = "icon $lockTime"
            // 步骤一：创建一个 SpannableString对象
            val sb = SpannableString(clockTips)

            // The bitmap is decoded from resources on every bind of a locked lesson.
            val clockBufferBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.txe_ic_clock)
            val absoluteSizeSpan = ImageSpan(context, clockBufferBitmap)
            // 步骤三：替换
            sb.setSpan(absoluteSizeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            rootView.findViewById<TextView>(R.id.tv_lock_tips).text = sb
        } else {
            rootView.findViewById<TextView>(R.id.tv_lock_tips).visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.tv_class_name).text = lessonInfo.className
        rootView.findViewById<TextView>(R.id.tv_lesson_index).text = context.getString(R.string.txe_comment_index_format, lessonInfo.number)
        val tvLessonName = rootView.findViewById<TextView>(R.id.tv_lesson_name)
        // A null or empty lesson name hides the view instead of leaving an empty line.
        if (!TextUtils.isEmpty(lessonInfo.name)) {
            tvLessonName.text = lessonInfo.name
            tvLessonName.visibility = View.VISIBLE
        } else {
            tvLessonName.visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.tv_lesson_date).text = lessonInfo.startTime.toDateString()
        rootView.findViewById<TextView>(R.id.tv_lesson_time).text = lessonInfo.startTime.formatTimeRange(lessonInfo.endTime)
        // A signInStatus outside 0 to 3 yields null, which clears the text.
        val status: String? = when (lessonInfo.signInStatus) {
            0 -> context.getString(R.string.txe_sign_not_sign)
            1 -> context.getString(R.string.txe_sign_attendance)
            2 -> context.getString(R.string.txe_sign_leave)
            3 -> context.getString(R.string.txe_sign_miss)
            else -> null
        }
        // This text may be replaced further down when the adjust type is 2.
        rootView.findViewById<TextView>(R.id.tv_sign_status).text = status
        if (TextUtils.isEmpty(lessonInfo.signinRemark)) {
            rootView.findViewById<TextView>(R.id.tv_sign_remark).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_sign_remark).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_sign_remark).text = context.getString(R.string.txe_lesson_student_sign_remark, lessonInfo.signinRemark)
        }

        // All makeup widgets start hidden, so the early returns further down leave none of them
        // showing from an earlier bind.
        rootView.findViewById<Group>(R.id.group_makeup_status).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_makeup_record).visibility = View.GONE
        rootView.findViewById<Group>(R.id.group_makeup_lesson).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_button_single).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_button_right).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_button_left).visibility = View.GONE
        // Assigned in both branches that continue; the third branch returns, so the compiler
        // accepts the val.
        val adjustLessonModel: TXELessonDetailModel
        var sourceLesson = false
        // A formal lesson shows the lesson it was adjusted to and counts as the source lesson. A
        // makeup or adjust lesson shows its original lesson instead. Any other lesson ends binding
        // here, with the makeup area hidden.
        if (lessonInfo.isFormal) {
            adjustLessonModel = lessonInfo.adjustLessonDetail.adjustLesson
            sourceLesson = true
        } else if (lessonInfo.isMakeup || lessonInfo.isAdjust) {
            adjustLessonModel = lessonInfo.adjustLessonDetail.lesson
        } else {
            return
        }
        // Type 1 on a source lesson shows the makeup status and record link. All three buttons are
        // disabled while the lesson is finance-locked.
        if (sourceLesson && lessonInfo.adjustLessonDetail.type == 1) {
            rootView.findViewById<Group>(R.id.group_makeup_status).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_makeup_record).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_button_left).isEnabled = !lessonInfo.isFinanceLock
            rootView.findViewById<TextView>(R.id.tv_button_right).isEnabled = !lessonInfo.isFinanceLock
            rootView.findViewById<TextView>(R.id.tv_button_single).isEnabled = !lessonInfo.isFinanceLock
            // Each status sets its own label, colour and icon, then picks a button layout.
            // Statuses 0, 3 and 1 use the left and right pair, 4 uses the single button, and 2
            // shows no buttons.
            when (lessonInfo.adjustLessonDetail.status) {
                0 -> {
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_status_waiting)
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW))
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_clock_yellow, 0, 0, 0)
                    rootView.findViewById<TextView>(R.id.tv_button_left).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_right).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_left).setText(R.string.txe_makeup_operate_not_need)
                    rootView.findViewById<TextView>(R.id.tv_button_right).setText(R.string.txe_makeup_operate_arrange)
                    // Only status 0 re-enables the left button, so under a finance lock only its
                    // right button stays disabled.
                    rootView.findViewById<TextView>(R.id.tv_button_left).isEnabled = true
                }
                3 -> {
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_status_overtime)
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED))
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_warning_red, 0, 0, 0)
                    rootView.findViewById<TextView>(R.id.tv_button_left).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_right).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_left).setText(R.string.txe_makeup_operate_not_need)
                    rootView.findViewById<TextView>(R.id.tv_button_right).setText(R.string.txe_makeup_operate_rearrange)
                }
                1 -> {
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_status_arranged)
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999))
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_arranged, 0, 0, 0)
                    rootView.findViewById<TextView>(R.id.tv_button_left).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_right).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_left).setText(R.string.txe_makeup_operate_cancel)
                    rootView.findViewById<TextView>(R.id.tv_button_right).setText(R.string.txe_makeup_operate_rearrange)
                }
                4 -> {
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_status_not_need)
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999))
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_ban, 0, 0, 0)
                    rootView.findViewById<TextView>(R.id.tv_button_single).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tv_button_single).setText(R.string.txe_makeup_operate_rearrange)
                }
                2 -> {
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_status_complete)
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999))
                    rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_completed, 0, 0, 0)
                }
                else -> {
                    // An unknown status hides the status group and the record link again, while
                    // the buttons stay hidden from the reset above.
                    rootView.findViewById<Group>(R.id.group_makeup_status).visibility = View.GONE
                    rootView.findViewById<TextView>(R.id.tv_makeup_record).visibility = View.GONE
                }
            }
            rootView.findViewById<TextView>(R.id.tv_makeup_record).setOnClickListener { listener.onMakeupRecordClick() }
            // The handler reads the status at click time from the captured lessonInfo. Statuses 0
            // and 3 ignore the makeup, 1 cancels it, and any other status does nothing.
            rootView.findViewById<TextView>(R.id.tv_button_left).setOnClickListener {
                when (lessonInfo.adjustLessonDetail.status) {
                    0, 3 -> {
                        // 忽略
                        listener.ignoreMakeup(lessonInfo.adjustLessonDetail)
                    }
                    1 -> {
                        // 取消
                        listener.cancelMakeup(lessonInfo.adjustLessonDetail)
                    }
                }
            }
            // Status 0 arranges a makeup, while 3 and 1 rearrange it. The status sets mirror the
            // right-button labels chosen above.
            rootView.findViewById<TextView>(R.id.tv_button_right).setOnClickListener {
                if (lessonInfo.adjustLessonDetail.status == 0) {
                    listener.arrangeMakeup(lessonInfo.adjustLessonDetail)
                } else if (lessonInfo.adjustLessonDetail.status == 3 || lessonInfo.adjustLessonDetail.status == 1) {
                    listener.rearrangeMakeup(lessonInfo.adjustLessonDetail)
                }
            }
            // The single button is shown only for status 4, and this handler acts only for that
            // status.
            rootView.findViewById<TextView>(R.id.tv_button_single).setOnClickListener {
                if (lessonInfo.adjustLessonDetail.status == 4) {
                    listener.rearrangeMakeup(lessonInfo.adjustLessonDetail)
                }
            }
        }
        // An id of zero or less means no linked lesson is shown. Anything set up for type 1 above
        // stays visible.
        if (adjustLessonModel.id <= 0) {
            return
        }
        // Type 2 shows a plain status line with no icon and replaces the row's own sign-in text
        // with the adjust label.
        if (sourceLesson && lessonInfo.adjustLessonDetail.type == 2) {
            rootView.findViewById<Group>(R.id.group_makeup_status).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_makeup_record).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_makeup_status).setText(R.string.txe_makeup_adjust_in_lesson)
            rootView.findViewById<TextView>(R.id.tv_makeup_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999))
            rootView.findViewById<TextView>(R.id.tv_makeup_status).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            rootView.findViewById<TextView>(R.id.tv_sign_status).text = rootView.context.getString(R.string.txe_course_lesson_student_sign_status_adjust)
        }
        // Reached only with a linked lesson whose id is positive.
        rootView.findViewById<Group>(R.id.group_makeup_lesson).visibility = View.VISIBLE

        // A non-source row marks the linked lesson as its source and gives the info area a rounded
        // background. A source row clears that background to transparent.
        if (!sourceLesson) {
            rootView.findViewById<Group>(R.id.group_makeup_status).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_makeup_record).visibility = View.GONE

            rootView.findViewById<TextView>(R.id.tv_source_lesson).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_lesson_info).setBackgroundResource(R.drawable.tx_rect_fafafa_single_corner_16)
        } else {
            rootView.findViewById<TextView>(R.id.tv_source_lesson).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_lesson_info).setBackgroundResource(R.color.TX_CO_TRANSPARENT)
        }

        // Course type 2 gets the one-to-one badge; every other value, including 1, gets the course
        // badge.
        val enrollType = when (adjustLessonModel.courseType) {
            1 -> R.drawable.txe_enroll_type_course
            2 -> R.drawable.txe_enroll_type_1v1
            else -> R.drawable.txe_enroll_type_course
        }
        val enrollTypeDrawable = CenteredImageSpan(context, enrollType)
        val builder = SpannableStringBuilder()
        // The "T" is a placeholder replaced by the badge image. For class "Math" the text is "T
        // Math", and span 0 to 1 covers only the "T".
        builder.append("T").append(" ").append(adjustLessonModel.className)
        builder.setSpan(enrollTypeDrawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rootView.findViewById<TextView>(R.id.tv_other_class_name).text = builder

        // If the teachers list is empty, the fallback string is shown instead of a name.
        val teacherName = adjustLessonModel.teachers.firstOrNull()?.name ?: context.getString(R.string.txe_enroll_certificate_stu_none)
        rootView.findViewById<TextView>(R.id.tv_other_lesson_name).text = context.getString(R.string.txe_course_table_lesson, adjustLessonModel.number, adjustLessonModel.name)
        // A source row shows the sign-in status recorded for the lesson it moved to, while other
        // rows read signStatus.
        val sign = if (sourceLesson) lessonInfo.adjustLessonDetail.adjustSignInStatus else lessonInfo.adjustLessonDetail.signStatus
        // Statuses 0 to 3 each set a label and colour; any other value clears the text and keeps
        // the previous colour.
        when (sign) {
            0 -> {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText(R.string.txe_sign_not_sign)
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW))
            }
            // 出勤
            1 -> {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUE_1A91F2))
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText(R.string.txe_sign_attendance)
            }
            // 请假
            2 -> {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED))
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText(R.string.txe_sign_leave)
            }
            // 缺勤
            3 -> {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_YELLOW_NEW))
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText(R.string.txe_sign_miss)
            }
            else -> {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText("")
            }
        }
        // On non-source rows the colour is always forced to gray after the status switch. Adjust
        // lessons also get the adjust label in place of the status text.
        if (!sourceLesson) {
            rootView.findViewById<TextView>(R.id.tv_other_sign_status).setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GRAY_999999))
            if (lessonInfo.isAdjust) {
                rootView.findViewById<TextView>(R.id.tv_other_sign_status).setText(R.string.txe_course_lesson_student_sign_status_adjust)
            }
        }
        // The first slot holds the teacher; the second joins the date and the start-to-end time
        // range in one formatted string.
        rootView.findViewById<TXThreeTextView>(R.id.tv_other_lesson_teacher_time).setFirstText(teacherName)
        rootView.findViewById<TXThreeTextView>(R.id.tv_other_lesson_teacher_time).setSecondText(
                context.getString(R.string.txe_student_lesson_detail_date_time_format, adjustLessonModel.startTime.toDateString(), adjustLessonModel.startTime.formatTimeRange(adjustLessonModel.endTime)))
    }
}
