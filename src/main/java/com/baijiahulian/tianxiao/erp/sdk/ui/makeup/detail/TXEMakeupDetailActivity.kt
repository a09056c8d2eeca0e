/*
 * Shows one student's make-up arrangement for one lesson and lets staff arrange, re-arrange or
 * cancel it, or mark it as not needed. onCreate reads the student and lesson ids, builds the
 * presenter and asks it to load. The presenter answers through the MakeupDetailView callbacks:
 * showDetail fills the header, the lesson rows and the buttons; showLoadError picks an error
 * layout; showStateChanged reacts to finished operations. After cancel, not-needed or a lesson
 * pick, the cached presenter.detail is edited and redrawn at once, a MakeupStatusChangedEvent is
 * posted, and a silent reload then replaces it with server data.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.baijiahulian.common.event.EventUtils
import com.baijiahulian.common.image.ImageLoader
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.pick.TXEMakeupPickLessonActivity
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView
import com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView
import com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView

import java.util.ArrayList

import unnamed.BaseTitleActivity
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.ConfirmDialog
import unnamed.ImageHelper
import unnamed.LoadingDialogs
import unnamed.MakeupDetailPresenter
import unnamed.MakeupDetailPresenterImpl
import unnamed.MakeupDetailView
import unnamed.MakeupRecordDialog
import unnamed.MakeupStatusChangedEvent
import unnamed.RequestResult
import unnamed.ToastUtil

class TXEMakeupDetailActivity : BaseTitleActivity(), MakeupDetailView {

    /**
     * Set only by setPresenter, which the MakeupDetailPresenterImpl constructor calls, so it must
     * not be read before that constructor has run in onCreate.
     */
    private lateinit var presenter: MakeupDetailPresenter

    /**
     * Inflates the layout as a side effect and always reports the parameters as valid, even when
     * the id extras are missing.
     */
    override fun isParamsValid(): Boolean {
        setContentView(R.layout.txe_activity_makeup_detail)

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultBackButton()
        setCenterTitle(getString(R.string.txe_makeup_arrange))

        // Missing extras fall back to 0L, so a bare launch still builds a presenter with ids of
        // zero. The keys must match the ones written by start in the companion.
        val studentUserId = intent.getLongExtra("intent.in.student.user.id", 0L)
        val lessonId = intent.getLongExtra("intent.in.lesson.id", 0L)
        // the presenter hands itself back through setPresenter
        MakeupDetailPresenterImpl(this, studentUserId, lessonId)
        // Calling the presenter here only works because the MakeupDetailPresenterImpl constructor has
        // already assigned the lateinit field through setPresenter. If that call is moved or
        // removed, this line throws UninitializedPropertyAccessException. Passing false means a
        // non-silent load, so failures show the full-page error or no-network layout.
        presenter.fetchDetailData(false)

        // The records dialog gets the same student and lesson ids as the presenter.
        setRightTextButton(getString(R.string.txe_makeup_records)) {
            MakeupRecordDialog.Companion.newInstance(txContext, studentUserId, lessonId).show(supportFragmentManager, "MAKEUP_DETAIL")
        }
    }

    override fun showLoading() {
        LoadingDialogs.show(this)
    }

    override fun setPresenter(presenter: MakeupDetailPresenter) {
        this.presenter = presenter
    }

    /**
     * The state values match the action constants: 5 follows cancel and 4 follows not-needed. Any
     * other value only shows a generic success toast and reloads. In each case the screen is
     * updated from local data first and then refreshed silently with true, so a failed refresh
     * shows a brief error and does not replace the page.
     */
    override fun showStateChanged(state: Int) {
        when (state) {
            5 -> {
                ToastUtil.showShortResId(R.string.txe_makeup_cancel_success)

                // The detail may still be null if no load has finished, and then only the toast
                // and the reload happen.
                presenter.detail?.let {
                    it.status = 0
                    // A fresh lesson model replaces the adjusted lesson, so showDetail hides the
                    // adjusted row unless that model's id is above zero.
                    it.adjustLesson = TXELessonDetailModel()
                    showDetail(it)

                    // The event carries the original lesson id, the student's user id and the new
                    // status, so other screens can update without reloading.
                    EventUtils.postEvent(MakeupStatusChangedEvent(it.lesson.id, it.student.userId, 0))
                }

                presenter.fetchDetailData(true)
            }
            4 -> {
                ToastUtil.showShortResId(R.string.txe_makeup_not_need_success)

                presenter.detail?.let {
                    // Status 4 makes bindOperateButtons show only the single re-arrange button.
                    it.status = 4
                    showDetail(it)

                    EventUtils.postEvent(MakeupStatusChangedEvent(it.lesson.id, it.student.userId, 4))
                }

                presenter.fetchDetailData(true)
            }
            else -> {
                ToastUtil.showShortResId(R.string.tx_operate_success)
                presenter.fetchDetailData(true)
            }
        }
    }

    override fun hideLoading() {
        LoadingDialogs.dismiss()
    }

    /**
     * silentRefresh comes from the flag passed to fetchDetailData. A silent failure leaves the
     * current content alone and lets the result show its own error. A non-silent failure replaces
     * the loading layout with exactly one of the two error layouts.
     */
    override fun showLoadError(result: RequestResult, silentRefresh: Boolean) {
        if (silentRefresh) {
            result.showError()
        } else {
            findViewById<View>(R.id.layout_loading).visibility = View.GONE
            // error code for a missing network connection
            if (1012020010L == result.code) {
                findViewById<View>(R.id.layout_error).visibility = View.GONE
                findViewById<View>(R.id.layout_no_network).visibility = View.VISIBLE
                // Tapping the no-network layout shows the loading layout again and retries with a
                // non-silent load, so a second failure comes back to this branch.
                findViewById<View>(R.id.layout_no_network).setOnClickListener {
                    findViewById<View>(R.id.layout_loading).visibility = View.VISIBLE
                    findViewById<View>(R.id.layout_no_network).visibility = View.GONE
                    presenter.fetchDetailData(false)
                }
            } else {
                findViewById<View>(R.id.layout_error).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_no_network).visibility = View.GONE
                // The server message replaces the layout's default text only when it is non-empty,
                // so an empty message keeps whatever text the layout already had.
                if (!result.message.isNullOrEmpty()) {
                    findViewById<View>(R.id.layout_error).findViewById<TextView>(R.id.tx_ids_list_error_msg).text = result.message
                }
                findViewById<View>(R.id.layout_error).setOnClickListener {
                    findViewById<View>(R.id.layout_loading).visibility = View.VISIBLE
                    findViewById<View>(R.id.layout_error).visibility = View.GONE
                    presenter.fetchDetailData(false)
                }
            }
        }

    }

    /**
     * Every call redraws the whole screen from the model, so the local edits in showStateChanged
     * and onActivityResult only need to change fields and call this again.
     */
    override fun showDetail(model: TXEMakeupDetailModel) {
        findViewById<View>(R.id.layout_loading).visibility = android.view.View.GONE
        findViewById<ConstraintLayout>(R.id.cl_header).visibility = android.view.View.VISIBLE
        findViewById<ScrollView>(R.id.sv_lessons).visibility = android.view.View.VISIBLE

        bindStudentHeader(model.student, model.status)

        findViewById<View>(R.id.layout_lesson).visibility = android.view.View.VISIBLE
        bindLessonRow(findViewById<View>(R.id.layout_lesson), getString(R.string.txe_makeup_origin_lesson), model.signStatus, model.lesson)

        // The adjusted lesson row and the make-up arrow icon appear only when the adjusted lesson
        // has a positive id; otherwise both are hidden together.
        if (model.adjustLesson.id > 0L) {
            findViewById<View>(R.id.layout_adjust_lesson).visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.iv_makeup).visibility = android.view.View.VISIBLE
            bindLessonRow(findViewById<View>(R.id.layout_adjust_lesson), getString(R.string.txe_makeup_adjust_lesson), model.adjustSignInStatus, model.adjustLesson)
        } else {
            findViewById<View>(R.id.layout_adjust_lesson).visibility = android.view.View.GONE
            findViewById<ImageView>(R.id.iv_makeup).visibility = android.view.View.GONE
        }

        //满时次情况
        if (model.topFlag == 1) {
            (findViewById<View>(R.id.tv_arrange_count) as TextView).text = getString(R.string.txe_makeup_arrange_count_full_times_hint, model.arrangeCount)
        } else {
            (findViewById<View>(R.id.tv_arrange_count) as TextView).text = getString(R.string.txe_makeup_arrange_count_hint, model.arrangeCount)
        }

        // Called last, so the listeners bound here capture this exact model.
        bindOperateButtons(model)
    }

    /**
     * The status is shown as text, color and a left icon, judged by the resource names: 0 waiting,
     * 1 arranged, 2 complete, 3 overtime and 4 not needed. Any other value clears the text and
     * icon but keeps the previous color.
     */
    private fun bindStudentHeader(student: TXEStudentModel, status: Int) {
        ImageLoader.displayImage(student.avatar, findViewById<TXAvatarView>(R.id.iv_student_avatar), ImageHelper.createStudentHeadOptions())
        (findViewById<View>(R.id.tv_student_name) as TextView).text = student.name
        (findViewById<View>(R.id.tv_mobile) as TextView).text = student.mobile

        val tvStatus = findViewById<TextView>(R.id.tv_status)
        when (status) {
            0 -> {
                tvStatus.setText(R.string.txe_makeup_status_waiting)
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, R.color.TX_CO_YELLOW_NEW))
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_clock_yellow, 0, 0, 0)
            }
            1 -> {
                tvStatus.setText(R.string.txe_makeup_status_arranged)
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, R.color.TX_CO_GRAY_999999))
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_arranged, 0, 0, 0)
            }
            3 -> {
                tvStatus.setText(R.string.txe_makeup_status_overtime)
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, R.color.TX_CO_RED))
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_warning_red, 0, 0, 0)
            }
            4 -> {
                tvStatus.setText(R.string.txe_makeup_status_not_need)
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, R.color.TX_CO_GRAY_999999))
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_ban, 0, 0, 0)
            }
            2 -> {
                tvStatus.setText(R.string.txe_makeup_status_complete)
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.context, R.color.TX_CO_GRAY_999999))
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_completed, 0, 0, 0)
            }
            else -> {
                // The text is cleared directly, so a status outside 0 to 4 shows an empty label
                // and not the previous one.
                tvStatus.setText("")
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Fills one lesson row; the same layout is used for the original lesson and the adjusted
     * lesson, and only the title and sign-in status differ. Sign-in 1 is attendance in blue, 2 is
     * leave in red, 3 is missed in yellow and 0 is not signed in yellow; any other value blanks
     * the text.
     */
    private fun bindLessonRow(layout: View, title: String, signInStatus: Int, lesson: TXELessonDetailModel) {
        (layout.findViewById<View>(R.id.tv_title) as TextView).text = title

        val tvSignInStatus = layout.findViewById<TextView>(R.id.tv_signin_status)
        when (signInStatus) {
            1 -> {
                tvSignInStatus.setText(R.string.txe_sign_attendance)
                tvSignInStatus.setTextColor(ContextCompat.getColor(tvSignInStatus.context, R.color.TX_CO_BLUE_1A91F2))
            }
            2 -> {
                tvSignInStatus.setText(R.string.txe_sign_leave)
                tvSignInStatus.setTextColor(ContextCompat.getColor(tvSignInStatus.context, R.color.TX_CO_RED))
            }
            3 -> {
                tvSignInStatus.setText(R.string.txe_sign_miss)
                tvSignInStatus.setTextColor(ContextCompat.getColor(tvSignInStatus.context, R.color.TX_CO_YELLOW_NEW))
            }
            0 -> {
                tvSignInStatus.setText(R.string.txe_sign_not_sign)
                tvSignInStatus.setTextColor(ContextCompat.getColor(tvSignInStatus.context, R.color.TX_CO_YELLOW_NEW))
            }
            else -> tvSignInStatus.text = ""
        }

        (layout.findViewById<View>(R.id.tv_class_name) as TextView).text = lesson.className
        val tvCourseType = layout.findViewById<TextView>(R.id.tv_course_type)
        // Only courseType 2 gets the one-on-one tag with the orange background; every other value,
        // including zero, is shown as a group class in blue.
        if (lesson.courseType == 2) {
            tvCourseType.setText(R.string.tx_course_type_tag_1v1)
            tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner)
        } else {
            tvCourseType.setText(R.string.tx_course_type_tag_multitude)
            tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner)
        }

        val tvLessonName = layout.findViewById<TextView>(R.id.tv_lesson_name)
        // The string resource is formatted with the lesson number and then its name, in that
        // order.
        tvLessonName.text = tvLessonName.context.getString(R.string.txe_course_table_lesson, lesson.number, lesson.name)

        val tvLessonTime = layout.findViewById<TextView>(R.id.tv_lesson_time)
        // The date and the time range both come from startTime, with endTime passed only to close
        // the range.
        tvLessonTime.text = tvLessonTime.context.getString(R.string.txe_makeup_lesson_time_format, lesson.startTime.formatDate(), lesson.startTime.formatTimeRange(lesson.endTime))

        // Teachers come first and tutors follow, in one list, so the avatars and the names keep
        // the same order.
        val teachers = ArrayList<TXETeacherModel>()
        teachers.addAll(lesson.teachers)
        teachers.addAll(lesson.tutors)

        val ivTeacherAvatar = layout.findViewById<TXOverlapAvatarView>(R.id.iv_teacher_avatar)
        // The true flag is passed through to the overlap avatar view as given.
        ivTeacherAvatar.setAvatars(teachers
                .map({ it.avatar }), true)
        val tvTeacher = layout.findViewById<TXMultiTextWithUnitView>(R.id.tv_teacher)
        // The names are passed with a fallback string and a teacher unit string, and the last
        // argument is null.
        tvTeacher.setTexts(teachers
                .map({ it.name }),
                getString(R.string.txe_enroll_certificate_stu_none),
                getString(R.string.txe_unit_of_teacher),
                null)
    }

    /**
     * Maps the status to buttons: 0 gives not-needed and arrange, 1 gives cancel and re-arrange, 3
     * gives not-needed and re-arrange, and 4 gives only the single re-arrange button. Any other
     * value, such as 2, hides every button. Each button's action is kept in its tag and read when
     * it is clicked, so one listener shape serves all three buttons.
     */
    private fun bindOperateButtons(detail: TXEMakeupDetailModel) {
        when (detail.status) {
            0 -> {
                findViewById<LinearLayout>(R.id.ll_two_operate).visibility = android.view.View.VISIBLE
                findViewById<Button>(R.id.btn_operate_single).visibility = android.view.View.GONE
                findViewById<Button>(R.id.btn_operate_first).setText(R.string.txe_makeup_operate_not_need)
                findViewById<Button>(R.id.btn_operate_first).tag = ACTION_NOT_NEED
                findViewById<Button>(R.id.btn_operate_second).setText(R.string.txe_makeup_operate_arrange)
                findViewById<Button>(R.id.btn_operate_second).tag = ACTION_ARRANGE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.ll_two_operate).visibility = android.view.View.VISIBLE
                findViewById<Button>(R.id.btn_operate_single).visibility = android.view.View.GONE
                findViewById<Button>(R.id.btn_operate_first).setText(R.string.txe_makeup_operate_cancel)
                findViewById<Button>(R.id.btn_operate_first).tag = ACTION_CANCEL
                findViewById<Button>(R.id.btn_operate_second).setText(R.string.txe_makeup_operate_rearrange)
                findViewById<Button>(R.id.btn_operate_second).tag = ACTION_RE_ARRANGE
            }
            3 -> {
                findViewById<LinearLayout>(R.id.ll_two_operate).visibility = android.view.View.VISIBLE
                findViewById<Button>(R.id.btn_operate_single).visibility = android.view.View.GONE
                findViewById<Button>(R.id.btn_operate_first).setText(R.string.txe_makeup_operate_not_need)
                findViewById<Button>(R.id.btn_operate_first).tag = ACTION_NOT_NEED
                findViewById<Button>(R.id.btn_operate_second).setText(R.string.txe_makeup_operate_rearrange)
                findViewById<Button>(R.id.btn_operate_second).tag = ACTION_RE_ARRANGE
            }
            4 -> {
                findViewById<LinearLayout>(R.id.ll_two_operate).visibility = android.view.View.GONE
                findViewById<Button>(R.id.btn_operate_single).visibility = android.view.View.VISIBLE
                findViewById<Button>(R.id.btn_operate_single).setText(R.string.txe_makeup_operate_rearrange)
                findViewById<Button>(R.id.btn_operate_single).tag = ACTION_RE_ARRANGE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_two_operate).visibility = android.view.View.GONE
                findViewById<Button>(R.id.btn_operate_single).visibility = android.view.View.GONE
            }
        }

        // Listeners are set again on every showDetail, so a click always uses the newest model and
        // not one from an earlier load.
        findViewById<Button>(R.id.btn_operate_first).setOnClickListener({
            handleOperation(it.tag as Int, detail)
        })

        findViewById<Button>(R.id.btn_operate_second).setOnClickListener {
            handleOperation(it.tag as Int, detail)
        }

        findViewById<Button>(R.id.btn_operate_single).setOnClickListener {
            handleOperation(it.tag as Int, detail)
        }
    }

    /**
     * Only a successful return from the pick screen started with REQUEST_CODE_PICK is handled; a
     * cancelled pick changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            // When the picked lesson is present, the cached detail becomes arranged (status 1)
            // with the new lesson as its adjusted lesson and a sign-in status of 0, which
            // bindLessonRow shows as not signed.
            data?.getSerializableExtra("intent.data")?.let {
                val model = it as TXEMakeupPickLessonModel

                presenter.detail?.let {
                    it.status = 1
                    it.adjustSignInStatus = 0
                    it.adjustLesson = model.lesson

                    showDetail(it)

                    EventUtils.postEvent(MakeupStatusChangedEvent(it.lesson.id, it.student.userId, 1))
                }
            }

            // The silent reload runs even when the result has no picked lesson, so the screen
            // still syncs with the server.
            presenter.fetchDetailData(true)
        }
    }

    /**
     * action is a tag value set by bindOperateButtons. Arrange opens the pick screen at once.
     * Cancel asks for confirmation and then calls the presenter, whose result comes back through
     * showStateChanged.
     */
    private fun handleOperation(action: Int, detail: TXEMakeupDetailModel) {
        when (action) {
            ACTION_ARRANGE -> {
                TXEMakeupPickLessonActivity.start(this, txContext, detail.student.userId, detail, action, REQUEST_CODE_PICK)
            }
            ACTION_CANCEL -> {
                ConfirmDialog.show(this@TXEMakeupDetailActivity,
                        getString(R.string.txe_makeup_dialog_title_cancel),
                        getString(R.string.txe_makeup_dialog_message_cancel),
                        getString(R.string.tx_cancel), { it.dismiss() },
                        getString(R.string.tx_confirm), {
                    it.dismiss()
                    presenter.cancelArrangement()
                })
            }
            ACTION_RE_ARRANGE -> {
                // Re-arranging an arranged (1) or overtime (3) arrangement needs confirmation
                // first; from not-needed (4) the pick screen opens directly.
                when (detail.status) {
                    1, 3 -> {
                        ConfirmDialog.show(this@TXEMakeupDetailActivity,
                                getString(R.string.txe_makeup_dialog_title_re_arrange),
                                getString(R.string.txe_makeup_dialog_message_re_arrange),
                                getString(R.string.tx_cancel), { it.dismiss() },
                                getString(R.string.tx_confirm), {
                            it.dismiss()
                            TXEMakeupPickLessonActivity.start(this@TXEMakeupDetailActivity, txContext, detail.student.userId, detail, action, REQUEST_CODE_PICK)
                        })
                    }
                    else -> {
                        TXEMakeupPickLessonActivity.start(this@TXEMakeupDetailActivity, txContext, detail.student.userId, detail, action, REQUEST_CODE_PICK)
                    }
                }
            }
            ACTION_NOT_NEED -> {
                // Both branches call markNotNeeded after confirmation; overtime (status 3) only
                // uses a different dialog message.
                if (detail.status == 3) {
                    ConfirmDialog.show(this@TXEMakeupDetailActivity,
                            getString(R.string.txe_makeup_dialog_title_not_need),
                            getString(R.string.txe_makeup_dialog_message_not_need_with_over_time_not_sign),
                            getString(R.string.tx_cancel), { it.dismiss() },
                            getString(R.string.tx_confirm), {
                        it.dismiss()
                        presenter.markNotNeeded()
                    })
                } else {
                    ConfirmDialog.show(this@TXEMakeupDetailActivity,
                            getString(R.string.txe_makeup_dialog_title_not_need),
                            getString(R.string.txe_makeup_dialog_message_not_need),
                            getString(R.string.tx_cancel), { it.dismiss() },
                            getString(R.string.tx_confirm), {
                        it.dismiss()
                        presenter.markNotNeeded()
                    })
                }
            }
        }
    }

    companion object {

        /**
         * Links the pick screen started by handleOperation to the result handled in
         * onActivityResult.
         */
        private val REQUEST_CODE_PICK = 1001

        /**
         * Passed to the pick screen as the action, together with the other action values.
         */
        private val ACTION_ARRANGE = 1

        /**
         * Values 5 and 4 for cancel and not-needed match the state branches in showStateChanged.
         * If either set of numbers changes, the other must change with it.
         */
        private val ACTION_CANCEL = 5

        /**
         * Used for every re-arrange button, whichever status it was bound under.
         */
        private val ACTION_RE_ARRANGE = 6

        private val ACTION_NOT_NEED = 4

        /**
         * Puts the campus into the intent and writes the two ids under the keys that onCreate
         * reads. The activity is started from the campus context's Android context.
         */
        fun start(txContext: CampusContext, studentUserId: Long, lessonId: Long) {
            val intent = Intent(txContext.getAndroidContext(), TXEMakeupDetailActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.student.user.id", studentUserId)
            intent.putExtra("intent.in.lesson.id", lessonId)
            txContext.androidContext.startActivity(intent)
        }
    }
}
