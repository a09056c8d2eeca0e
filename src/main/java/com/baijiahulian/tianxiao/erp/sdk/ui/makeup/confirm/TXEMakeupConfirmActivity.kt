/*
 * Shows a confirmation screen that compares a student's original lesson with the chosen makeup
 * lesson, then asks the server to arrange the makeup. A caller starts it through one of the
 * Launcher functions with startActivityForResult, passing the operation type and both lesson
 * models as intent extras. onCreate reads those extras back and fills both lesson cards. The
 * confirm button calls requestArrange with 0. A 202095 reply opens a dialog whose confirm button
 * resends the request with 1, and a success reply hands the adjusted lesson back to the caller
 * with RESULT_OK.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel
import com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView
import com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView

import unnamed.RequestResult
import unnamed.RequestHandle
import unnamed.BaseTitleActivity
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.ConfirmDialog
import unnamed.LoadingDialogs
import unnamed.ServiceDataRequester
import unnamed.CampusComponents
import unnamed.ToastUtil

class TXEMakeupConfirmActivity : BaseTitleActivity() {

    private lateinit var originLesson: TXEMakeupDetailModel
    private lateinit var adjustLesson: TXEMakeupPickLessonModel
    /**
     * Defaults to 1 when the intent has no such extra, and is passed unchanged to arrangeMakeup.
     */
    private var operateType = 1
    /**
     * Holds the in-flight arrange call, so a resend after the confirmation dialog cancels the
     * earlier call before replacing it.
     */
    private var pendingRequest: RequestHandle? = null

    /**
     * Sets the content view and always reports the parameters as valid, because the intent extras
     * are not checked here but read in onCreate.
     */
    override fun isParamsValid(): Boolean {
        setContentView(R.layout.txe_activity_makeup_confirm)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDefaultBackButton()
        setCenterTitle(getString(R.string.txe_makeup_confirm_info))

        // The keys must match those written by the Launcher functions; if either lesson extra is
        // missing or of another type, the casts fail at runtime.
        operateType = intent.getIntExtra("intent.in.operate.type", 1)
        originLesson = intent.getSerializableExtra("intent.in.origin.lesson") as TXEMakeupDetailModel
        adjustLesson = intent.getSerializableExtra("intent.in.adjust.lesson") as TXEMakeupPickLessonModel

        // Both cards use the same layout and helper, and only the title differs.
        bindLessonInfo(findViewById<View>(R.id.layout_lesson), getString(R.string.txe_makeup_origin_lesson), originLesson.lesson)
        bindLessonInfo(findViewById<View>(R.id.layout_adjust_lesson), getString(R.string.txe_makeup_adjust_lesson), adjustLesson.lesson)

        // Only the original lesson's card gets a sign-in status; any code other than 0 to 3 clears
        // the text and leaves the colour unchanged.
        val signInView = findViewById<View>(R.id.layout_lesson).findViewById<TextView>(R.id.tv_signin_status)
        when (originLesson.signStatus) {
            0 -> {
                signInView.setText(R.string.txe_sign_not_sign)
                signInView.setTextColor(ContextCompat.getColor(signInView.getContext(), R.color.TX_CO_YELLOW_NEW))
            }
            1 -> {
                signInView.setText(R.string.txe_sign_attendance)
                signInView.setTextColor(ContextCompat.getColor(signInView.getContext(), R.color.TX_CO_BLUE_1A91F2))
            }
            3 -> {
                signInView.setText(R.string.txe_sign_miss)
                signInView.setTextColor(ContextCompat.getColor(signInView.getContext(), R.color.TX_CO_YELLOW_NEW))
            }
            2 -> {
                signInView.setText(R.string.txe_sign_leave)
                signInView.setTextColor(ContextCompat.getColor(signInView.getContext(), R.color.TX_CO_RED))
            }
            else -> signInView.text = ""
        }

        // The conflict remark is made visible only when the picked lesson has conflicts; otherwise
        // the layout's own visibility stays.
        if (!adjustLesson.conflictLessons.isEmpty()) {
            findViewById<View>(R.id.layout_adjust_lesson).findViewById<TextView>(R.id.tv_remark).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_adjust_lesson).findViewById<TextView>(R.id.tv_remark).setText(R.string.txe_makeup_conflict_hint)
        }

        // topFlag 1 selects a different hint text, and both texts are formatted with the same
        // arrangeCount.
        if (originLesson.topFlag == 1) {
            findViewById<TextView>(R.id.tv_arrange_count).text = getString(R.string.txe_makeup_arrange_count_full_times_hint, originLesson.arrangeCount)
        } else {
            findViewById<TextView>(R.id.tv_arrange_count).text = getString(R.string.txe_makeup_arrange_count_hint, originLesson.arrangeCount)
        }

        // The first attempt always sends confirm = 0, so the server can answer with a request for
        // confirmation.
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { requestArrange(0) }
    }

    /**
     * Cancels any earlier call, shows the loading dialog and sends the arrangement with both
     * lesson ids, the student id and operateType; the callback dismisses the dialog and branches
     * on the result code.
     */
    private fun requestArrange(confirm: Int) {
        if (pendingRequest != null) pendingRequest!!.cancel()
        LoadingDialogs.show(this)
        val service = CampusComponents.getInstance(txContext).walletService
        pendingRequest = service.arrangeMakeup(this, originLesson.lesson.id, originLesson.student.userId,
                operateType, adjustLesson.lesson.id, confirm, object : ServiceDataRequester.DataCallback {
            override fun onDataBack(rt: RequestResult, data: Any?) {
                // Returns before touching dialogs or views once the activity is no longer active.
                if (!isActive) return

                LoadingDialogs.dismiss()
                when (rt.code) {
                    0L -> {
                        ToastUtil.showShortResId(R.string.txe_makeup_arrange_success)
                        val intent = Intent()
                        // The caller receives the adjusted lesson under "intent.data" in its
                        // result handler.
                        intent.putExtra("intent.data", adjustLesson)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    // the server asks for confirmation; confirming sends the request again with confirm = 1
                    202095L -> ConfirmDialog.show(this@TXEMakeupConfirmActivity, null,
                            rt.msg, getString(R.string.tx_cancel),
                            CancelDialogListener, getString(R.string.tx_confirm), {
                        // The dialog is dismissed before the resend, which shows its own loading
                        // dialog.
                        dialog ->
                        dialog.dismiss()
                        requestArrange(1) })
                    else -> rt.showError()
                }

            }
        }, null)
    }

    /**
     * A single stateless listener used for the cancel button; it only closes the dialog, so no
     * request is sent and the screen stays open.
     */
    private object CancelDialogListener : ConfirmDialog.ButtonClickListener {
        override fun onButtonClick(confirmDialog: ConfirmDialog) {
            confirmDialog.dismiss()
        }
    }

    /**
     * Fills one lesson card: class name, course type tag, numbered lesson name, date and time
     * range, and the combined teacher list.
     */
    private fun bindLessonInfo(view: View, title: String, lesson: TXELessonDetailModel) {
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_class_name).text = lesson.className
        val typeTextView = view.findViewById<TextView>(R.id.tv_course_type)
        // Only courseType 2 gets the one-to-one tag on an orange background; every other value
        // gets the multi-student tag on blue.
        if (lesson.courseType == 2) {
            typeTextView.setText(R.string.tx_course_type_tag_1v1)
            typeTextView.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner)
        } else {
            typeTextView.setText(R.string.tx_course_type_tag_multitude)
            typeTextView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner)
        }
        val lessonNameTextView = view.findViewById<TextView>(R.id.tv_lesson_name)
        lessonNameTextView.text = lessonNameTextView.getContext().getString(R.string.txe_course_table_lesson, lesson.number, lesson.name)
        val timeTextView = view.findViewById<TextView>(R.id.tv_lesson_time)
        // The date is taken from the start time alone, and the range runs from start to end.
        timeTextView.text = timeTextView.getContext().getString(R.string.txe_makeup_lesson_time_format, lesson.startTime.toDateString(), lesson.startTime.formatTimeRange(lesson.endTime))

        // Teachers come first and tutors after, in one list that feeds both the avatar and name
        // views. For example, 2 teachers and 1 tutor give 3 avatars and 3 names in matching order,
        // and an empty list falls back to the placeholder string.
        val teachers = ArrayList<TXETeacherModel>()
        teachers.addAll(lesson.teachers)
        teachers.addAll(lesson.tutors)
        view.findViewById<TXOverlapAvatarView>(R.id.iv_teacher_avatar).setAvatars(teachers.map { it -> it.avatar }, true)
        view.findViewById<TXMultiTextWithUnitView>(R.id.tv_teacher).setTexts(teachers.map { it -> it.name },
                getString(R.string.txe_enroll_certificate_stu_none),
                getString(R.string.txe_unit_of_teacher), null)
    }

    /**
     * Both starters build the same intent, with the campus context plus the three extras that
     * onCreate reads. They differ only in whether the activity or the fragment receives the
     * result.
     */
    companion object Launcher {
        fun startFromActivity(activity: Activity, txContext: CampusContext, operateType: Int, originLesson: TXEMakeupDetailModel,
                              adjustLesson: TXEMakeupPickLessonModel, requestCode: Int) {
            val intent = Intent(txContext.androidContext, TXEMakeupConfirmActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.operate.type", operateType)
            intent.putExtra("intent.in.origin.lesson", originLesson)
            intent.putExtra("intent.in.adjust.lesson", adjustLesson)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Starting through the fragment delivers the result to that fragment's onActivityResult
         * with the same requestCode.
         */
        fun startFromFragment(fragment: Fragment, txContext: CampusContext, operateType: Int, originLesson: TXEMakeupDetailModel,
                              adjustLesson: TXEMakeupPickLessonModel, requestCode: Int) {
            val intent = Intent(txContext.androidContext, TXEMakeupConfirmActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.operate.type", operateType)
            intent.putExtra("intent.in.origin.lesson", originLesson)
            intent.putExtra("intent.in.adjust.lesson", adjustLesson)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
