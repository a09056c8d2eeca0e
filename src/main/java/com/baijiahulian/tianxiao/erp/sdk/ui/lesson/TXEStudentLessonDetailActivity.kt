/*
 * Shows one student's detail for one lesson as a three-cell list (lesson info, consumption,
 * comments) and handles the actions started from it. The companion's start packs the ids and name
 * into the intent, preInit reads them back, and onRefresh fetches the lesson, whose result fills
 * the cells, the bottom comment and sign buttons, and the shared sign model. Makeup actions either
 * open the makeup pick screen or ask for confirmation and send a request through the makeup
 * service. Results from the pick, sign-remark and comment screens return through onActivityResult,
 * which patches the cached cell items in place, redraws them, and may post events and refetch.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baijiahulian.common.event.EventUtils
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst.StudentSignStatus
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit.TXECommentAddEditActivityV2
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail.TXECommentDetailActivityV2
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.pick.TXEMakeupPickLessonActivity
import com.baijiahulian.tianxiao.erp.sdk.ui.signin.TXESignRemarkActivity
import unnamed.RequestResult
import unnamed.BaseListActivity
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.CellHolder
import unnamed.ConfirmDialog
import unnamed.CourseLessonChangeEvent
import unnamed.DensityUtil
import unnamed.LessonService
import unnamed.LoadingDialogs
import unnamed.LongValueHolder
import unnamed.MakeupRecordDialog
import unnamed.MakeupService
import unnamed.RequestHandle
import unnamed.ServiceDataRequester
import unnamed.StudentLessonCommentCell
import unnamed.StudentLessonConsumeHolder
import unnamed.StudentLessonInfoHolder
import unnamed.CampusComponents
import unnamed.StudentQuitClassEvent
import unnamed.ToastUtil

/**
 * The three listener interfaces are implemented here so the cells can report expand changes,
 * makeup actions and comment taps back to this screen.
 */
class TXEStudentLessonDetailActivity: BaseListActivity<TXEStudentLessonModel.TXEStudentLessonItemModel>(),
    StudentLessonCommentCell.OnCommentClickListener, StudentLessonConsumeHolder.ConsumeExpandListener,
    StudentLessonInfoHolder.LessonActionListener {

    /**
     * Id used for the lesson fetch, makeup requests and comment screens; studentId, by contrast,
     * only fills signStudent.
     */
    private var studentUserId: Long = 0L
    /**
     * Handle of the running lesson fetch, cancelled before each new fetch and in onDestroy.
     */
    private var lessonRequest: RequestHandle? = null
    /**
     * Handle of the running makeup action request, handled the same way.
     */
    private var makeupRequest: RequestHandle? = null
    /**
     * Student and teacher stay null until the first successful fetch; until both are set, the
     * comment button does nothing.
     */
    private var student: TXECommentUserModel? = null
    private var teacher: TXECommentUserModel? = null
    /**
     * Expanded state of the consumption cell, set by onConsumeExpandChanged and reported back
     * through isConsumeExpanded.
     */
    private var consumeExpanded = false
    /**
     * References to the three list items, kept so that a single cell can be edited and redrawn
     * with updateItem without refetching; null until showLessonDetail runs.
     */
    private var lessonInfoItem: TXEStudentLessonModel.TXEStudentLessonItemModel? = null
    private var lessonConsumeItem: TXEStudentLessonModel.TXEStudentLessonItemModel? = null
    private var lessonCommentItem: TXEStudentLessonModel.TXEStudentLessonItemModel? = null
    /**
     * One mutable sign model reused for every launch of the sign-remark screen; its fields are
     * refilled from each fetch and from sign-remark results.
     */
    private val signStudent: TXESignStudentModel = TXESignStudentModel()
    /**
     * Mirrors the lesson's finance lock; when true, the sign button stays disabled, and the flag
     * is passed to the sign-remark screen.
     */
    private var financeLocked = false

    private lateinit var mDataService : LessonService
    private lateinit var mMakeupDataService : MakeupService

    private var lessonId : Long = 0

    private var courseId : Long = 0

    /**
     * Taken from the fetched model, so it is 0 before the first successful fetch; it is used to
     * launch the comment, sign and comment-detail screens and to match quit-class events.
     */
    private var classId : Long = 0

    private var studentName : String = ""

    private var studentId : Long = 0

    companion object Launcher {
        /**
         * Puts the campus into the intent along with the ids and name, which preInit reads back
         * under the same keys.
         */
        fun start(txContext: CampusContext, courseId:Long, lessonId: Long, studentId: Long, studentUserId: Long, studentName: String) {
            val intent = Intent(txContext.androidContext, TXEStudentLessonDetailActivity::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra(EXTRA_INT_COURSE_ID, courseId)
            intent.putExtra(EXTRA_INT_STUDENT_ID, studentId)
            intent.putExtra(EXTRA_LONG_LESSON_ID, lessonId)
            intent.putExtra(EXTRA_LONG_STUDENT_USER_ID, studentUserId)
            intent.putExtra(INTENT_IN_STUDENT_NAME, studentName)
            txContext.androidContext.startActivity(intent)
        }

        private const val EXTRA_INT_COURSE_ID = "intent.in.course.id"
        private const val EXTRA_LONG_LESSON_ID = "intent.in.lesson.id"
        private const val EXTRA_LONG_STUDENT_USER_ID = "intent.in.student.user.id"
        private const val INTENT_IN_STUDENT_NAME = "intent.in.student.name"
        private const val EXTRA_INT_STUDENT_ID = "intent.in.student.id"

        /**
         * Request codes that onActivityResult uses to tell which child screen returned.
         */
        private const val REQUEST_CODE_LESSON_SIGN_REMARK = 1002
        private const val REQUEST_CODE_LESSON_MAKEUP_PICK = 1003
        private const val REQUEST_CODE_COMMENT_ADD_EDIT = 1001
    }

    /**
     * Resolves both services and reads the launch extras; a missing long extra falls back to 0.
     */
    override fun preInit() {
        super.preInit()
        mDataService = CampusComponents.getInstance(this).settingsService
        mMakeupDataService = CampusComponents.getInstance(this).walletService
        intent?.let {
            courseId = it.getLongExtra(EXTRA_INT_COURSE_ID, 0L)
            lessonId = it.getLongExtra(EXTRA_LONG_LESSON_ID, 0L)
            studentUserId = it.getLongExtra(EXTRA_LONG_STUDENT_USER_ID, 0L)
            studentName = it.getStringExtra(INTENT_IN_STUDENT_NAME)
            studentId = it.getLongExtra(EXTRA_INT_STUDENT_ID, 0L)
        }
    }

    /**
     * Sets the layout as a side effect and accepts any parameters.
     */
    override fun isParamsValid(): Boolean {
        setContentView(R.layout.txe_activity_student_lesson_detail)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is the student name followed by a localized suffix, and it is shortened after
        // layout if it overflows.
        setTitleWithSuffix(findViewById<View>(R.id.layout_title).findViewById(R.id.tx_layout_title_tv_centertitle), studentName)
        setDefaultBackButton()

        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            // Both users come from the fetched comment data, so taps made before a fetch succeeds
            // are ignored.
            if (student != null && teacher != null) {
                TXECommentAddEditActivityV2.Launcher.start(this, this, student!!, teacher!!, classId, lessonId, null,
                    REQUEST_CODE_COMMENT_ADD_EDIT)
            }
        }
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            // The sign-remark screen takes an array of lesson ids plus a count; here the array
            // always holds just this lesson, with count 1.
            val lessonIds = LongArray(1)
            for (i in lessonIds.indices) lessonIds[i] = lessonId
            TXESignRemarkActivity.launch(this, signStudent, lessonIds, 1, classId, financeLocked,
                REQUEST_CODE_LESSON_SIGN_REMARK, this)
        }
    }

    override fun onCreateCell(viewType: Int): CellHolder<TXEStudentLessonModel.TXEStudentLessonItemModel>? {
        // The view type follows the item's type: 0 for info, 1 for consumption and 2 for comments;
        // any other value falls back to the info cell.
        return when (viewType) {
            0 -> StudentLessonInfoHolder(this)
            1 -> StudentLessonConsumeHolder(this)
            2 -> StudentLessonCommentCell(this)
            else -> StudentLessonInfoHolder(this)
        }
    }

    override fun onRefresh() {
        loadLessonDetail()
    }

    /**
     * The list is a single fixed page, so there is nothing more to load.
     */
    override fun onLoadMore(model: TXEStudentLessonModel.TXEStudentLessonItemModel?) {}

    override fun getItemViewType(model: TXEStudentLessonModel.TXEStudentLessonItemModel?): Int {
        // A null item maps to type 0, the info cell.
        return model?.type ?: 0
    }

    override fun onDestroy() {
        super.onDestroy()
        lessonRequest?.cancel()
        lessonRequest = null
        makeupRequest?.cancel()
        makeupRequest = null
    }

    private fun loadLessonDetail() {
        lessonRequest?.cancel()
        // Success needs code 0 and a non-null model; otherwise the list shows a refresh error with
        // the result's code and message.
        lessonRequest = mDataService.fetchLesson(this, lessonId, studentUserId, object : ServiceDataRequester.ModelCallback<TXEStudentLessonModel> {
            override fun onModelResult(rt: RequestResult, model: TXEStudentLessonModel?, attach: Any?) {
                if (rt.code == 0L && model != null) {
                    showLessonDetail(model)
                } else {
                    listView.showRefreshError(this@TXEStudentLessonDetailActivity, rt.code, rt.message)
                }
            }
        })
    }

    private fun setTitleWithSuffix(titleView: TextView, studentName: String) {
        // The cast requires the title view's parent to be a RelativeLayout.
        val layoutParams = titleView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = DensityUtil.dpToPx(48f)
        titleView.layoutParams = layoutParams

        val str = "$studentName ${getString(R.string.txe_lesson_detail)}"
        titleView.text = str

        // Measuring is deferred with post because measuredWidth is only known after layout.
        titleView.post {
            val titleViewWidth = titleView.measuredWidth
            val width = titleView.paint.measureText(str)
            val suffixWidth = titleView.paint.measureText(" ${getString(R.string.txe_lesson_detail)}")

            // If the full text is wider than the view, only the name is ellipsized, into the width
            // left after the suffix, so the suffix stays whole; e.g. a 300px view with a 360px
            // title and an 80px suffix leaves the name 220px.
            if (width > titleViewWidth) {
                val name = TextUtils.ellipsize(studentName, titleView.paint, titleViewWidth - suffixWidth, TextUtils.TruncateAt.END)
                // The shortened name is placed through a format resource instead of the
                // concatenated string.
                titleView.text = getString(R.string.txe_student_lesson_detail_title, name)
            }
        }
    }

    private fun showLessonDetail(model: TXEStudentLessonModel) {
        // classId and the two users are stored here because the bottom buttons, made visible next,
        // read them when tapped.
        classId = model.classId
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        student = model.comment.student
        teacher = model.comment.teacher

        signStudent.studentId = studentId
        signStudent.name = studentName
        // Converts the model's numeric signInStatus into the sign status type.
        signStudent.signStatus = StudentSignStatus.valueOf(model.signInStatus)
        signStudent.signRemark = model.signinRemark
        signStudent.adjustFlag = model.adjustFlag
        // financeLocked must be set before updateActionButtons, which reads it to decide whether
        // signing is enabled.
        financeLocked = model.isFinanceLock
        updateActionButtons(model)



        lessonInfoItem = model.lessonInfoItem
        lessonConsumeItem = model.lessonConsumeItem
        lessonCommentItem = model.lessonCommentItem
        val items = ArrayList<TXEStudentLessonModel.TXEStudentLessonItemModel>()
        // Cells are added in the fixed order info, consumption, comments; the !! means the model
        // must carry all three items or this throws.
        items.add(lessonInfoItem!!)
        items.add(lessonConsumeItem!!)
        items.add(lessonCommentItem!!)
        listView.setAllData(items)

    }

    private fun updateActionButtons(lessonModel: TXEStudentLessonModel) {
        // Commenting is enabled only when commentFlag is 1; signing needs signinFlag 1 and no
        // finance lock.
        findViewById<TextView>(R.id.tv_comment).isEnabled = lessonModel.comment.commentFlag == 1

        findViewById<TextView>(R.id.tv_sign).isEnabled = (lessonModel.signinFlag == 1) && (!financeLocked)
    }

    override fun onConsumeExpandChanged(expanded: Boolean) {
        consumeExpanded = expanded
        // Only the consumption cell is redrawn, so it can pick up the new state.
        listView.updateItem(lessonConsumeItem)
    }

    fun onEventMainThread(event: StudentQuitClassEvent?) {
        // The event's course id is compared with classId; a match for this class turns off
        // signing.
        if (event != null && event.courseId == classId) {
            findViewById<TextView>(R.id.tv_sign).isEnabled = false
        }
    }

    override fun onMakeupRecordClick() {
        //补课记录
        this.supportFragmentManager.let {
            // Shows the makeup record dialog for this student and lesson under a fixed fragment
            // tag.
            MakeupRecordDialog.Companion.newInstance(this, studentUserId, lessonId).show(it, "LESSON_DETAIL")
        }
    }

    override fun isConsumeExpanded(): Boolean {
        return consumeExpanded
    }

    override fun cancelMakeup(adjustLessonDetail: TXEMakeupDetailModel) {
        // The cancel button only dismisses; the confirm button sends action 5 with the current
        // makeup lesson's id as extra.
        ConfirmDialog.showConfirm(this, getString(R.string.txe_makeup_dialog_title_cancel), getString(R.string.txe_makeup_dialog_message_cancel), getString(R.string.tx_cancel), CancelDialogDismissListener, getString(R.string.tx_confirm), object : ConfirmDialog.ButtonClickListener {
            override fun onButtonClick(dialog: ConfirmDialog) {
                dialog.dismiss()
                startMakeupAction(5, adjustLessonDetail.adjustLesson.id)
            }
        })
    }

    override fun ignoreMakeup(adjustLessonDetail: TXEMakeupDetailModel) {
        // Status 3 only changes which message the dialog shows; both variants confirm with action
        // 4 and no extra, which is sent as 0.
        if (adjustLessonDetail.status == 3)
            ConfirmDialog.showConfirm(this, getString(R.string.txe_makeup_dialog_title_not_need), getString(R.string.txe_makeup_dialog_message_not_need_with_over_time_not_sign), getString(R.string.tx_cancel), NotNeedOverTimeDialogDismissListener, getString(R.string.tx_confirm), object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick(dialog: ConfirmDialog) {
                    dialog.dismiss()
                    startMakeupAction(4, null)
                }
            })
        else
            ConfirmDialog.showConfirm(this, getString(R.string.txe_makeup_dialog_title_not_need), getString(R.string.txe_makeup_dialog_message_not_need), getString(R.string.tx_cancel), NotNeedDialogDismissListener, getString(R.string.tx_confirm), object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick(dialog: ConfirmDialog) {
                    dialog.dismiss()
                    startMakeupAction(4, null)
                }
            })
    }

    override fun arrangeMakeup(adjustLessonDetail: TXEMakeupDetailModel) {
        // Opens the pick screen directly with argument 1; its result returns under
        // REQUEST_CODE_LESSON_MAKEUP_PICK.
        TXEMakeupPickLessonActivity.start(this,
            this, studentUserId, adjustLessonDetail, 1,
            REQUEST_CODE_LESSON_MAKEUP_PICK)
    }

    override fun rearrangeMakeup(adjustLessonDetail: TXEMakeupDetailModel) {
        // Status 1 or 3 first asks for confirmation and then opens the pick screen with 6 instead
        // of 1; any other status opens it at once with 1.
        if (adjustLessonDetail.status != 1
            && adjustLessonDetail.status != 3) {
            TXEMakeupPickLessonActivity.start(this,
                this, studentUserId, adjustLessonDetail, 1,
                REQUEST_CODE_LESSON_MAKEUP_PICK)
        } else
            ConfirmDialog.showConfirm(this, getString(R.string.txe_makeup_dialog_title_re_arrange), getString(R.string.txe_makeup_dialog_message_re_arrange), getString(R.string.tx_cancel), ReArrangeDialogDismissListener, getString(R.string.tx_confirm), object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick(dialog: ConfirmDialog) {
                    dialog.dismiss()
                    TXEMakeupPickLessonActivity.start(this@TXEStudentLessonDetailActivity,
                        this@TXEStudentLessonDetailActivity, studentUserId, adjustLessonDetail,
                        6, REQUEST_CODE_LESSON_MAKEUP_PICK)
                }
            })
    }

    override fun onCommentClick(commentId: Long) {
        // Opens the detail of the tapped comment, identified together with classId, lessonId and
        // studentUserId.
        TXECommentDetailActivityV2.LAUNCHER.launchWithTarget(this, classId, lessonId, studentUserId, commentId, studentName)
    }

    /**
     * action is sent to the service and also passed as the callback's attach, so the callback can
     * tell which action finished; a null extra is sent as 0, e.g. cancelMakeup sends 5 with the
     * makeup lesson id and ignoreMakeup sends 4 with 0.
     */
    private fun startMakeupAction(action: Int, extra: Long?) {
        makeupRequest?.cancel()
        LoadingDialogs.show(this)
        makeupRequest = mMakeupDataService.arrangeMakeup(this, lessonId, studentUserId, action, extra ?: 0L, 0,
            object : ServiceDataRequester.DataCallback {
                override fun onDataBack(rt: RequestResult, attach: Any?) {
                    // The loading dialog is closed before the isActive check, so it is closed even
                    // when the screen is no longer active.
                    LoadingDialogs.dismiss()
                    if (!isActive) return
                    if (rt.code == 0L) {
                        // attach is the action passed at the call below; 5 and 4 patch the info
                        // cell locally to status 0 or 4 with an empty makeup lesson, while any
                        // other action refetches the whole lesson.
                        when (attach as Int) {
                            5 -> {
                                ToastUtil.showShortResId(R.string.txe_makeup_cancel_success)
                                // The cast requires the info item to hold a TXEStudentLessonInfo.
                                val info = lessonInfoItem?.item as TXEStudentLessonModel.TXEStudentLessonInfo
                                info.adjustLessonDetail.status = 0
                                info.adjustLessonDetail.adjustLesson = TXELessonDetailModel()
                                listView.updateItem(lessonInfoItem)
                            }
                            4 -> {
                                ToastUtil.showShortResId(R.string.txe_makeup_not_need_success)
                                val info = lessonInfoItem?.item as TXEStudentLessonModel.TXEStudentLessonInfo
                                info.adjustLessonDetail.status = 4
                                info.adjustLessonDetail.adjustLesson = TXELessonDetailModel()
                                listView.updateItem(lessonInfoItem)
                            }
                            else -> {
                                ToastUtil.showShortResId(R.string.tx_operate_success)
                                onRefresh()
                            }
                        }
                        // Every successful action posts an event carrying courseId and lessonId.
                        EventUtils.postEvent(LongValueHolder(courseId , lessonId))
                    } else {
                        rt.showError()
                    }
                }
            }, action)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a back press, are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_LESSON_MAKEUP_PICK -> {
                // A returned pick shows the new makeup lesson at once with status 1; the event and
                // the refetch run even when no lesson came back.
                val lessonResult = data?.getSerializableExtra("intent.data") as TXEMakeupPickLessonModel?
                if (lessonResult != null) {
                    val info = lessonInfoItem?.item as TXEStudentLessonModel.TXEStudentLessonInfo
                    info.adjustLessonDetail.status = 1
                    info.adjustLessonDetail.adjustLesson = lessonResult.lesson
                    listView.updateItem(lessonInfoItem)
                }
                EventUtils.postEvent(LongValueHolder(courseId, lessonId))
                onRefresh()
            }
            REQUEST_CODE_LESSON_SIGN_REMARK -> {
                val newSignStudent = data?.getSerializableExtra("intent.out.model.sign.student") as TXESignStudentModel?
                if (newSignStudent == null) {
                    return
                }
                var signStatusChange = false
                // Only a change of sign status, not a remark change alone, posts the change event
                // and refetches; the remark is patched locally either way.
                if (signStudent.signStatus != newSignStudent.signStatus) {
                    signStatusChange = true
                }
                val info = lessonInfoItem?.item as TXEStudentLessonModel.TXEStudentLessonInfo
                signStudent.signStatus = newSignStudent.signStatus
                signStudent.signRemark = newSignStudent.signRemark
                info.signinRemark = newSignStudent.signRemark
                // The info cell keeps the status as its numeric value.
                info.signInStatus = newSignStudent.signStatus.getValue()
                listView.updateItem(lessonInfoItem)

                if (signStatusChange) {
                    // This path posts a CourseLessonChangeEvent, while makeup results post a
                    // LongValueHolder.
                    EventUtils.postEvent(CourseLessonChangeEvent(courseId, lessonId))
                    onRefresh()
                }
            }
            REQUEST_CODE_COMMENT_ADD_EDIT -> {
                val scoreResult = data?.getSerializableExtra("intent.out.new.score") as TXECommentScoreRecordModel?
                val commentResult = data?.getSerializableExtra("intent.out.comment") as TXECommentModelV2?

                if (commentResult != null) {
                    // When a new score is returned, it is copied onto the comment and scoreFlag is
                    // set to 1 before display.
                    if (scoreResult != null) {
                        commentResult.score = scoreResult.newScore
                        commentResult.scoreFlag = 1
                    }
                    val info = lessonCommentItem?.item as TXEStudentLessonModel.TXEStudentLessonComment
                    // The new comment is inserted at index 0 of the comment list, so it appears
                    // without a refetch.
                    info.comment.comments.add(0, commentResult)
                    listView.updateItem(lessonCommentItem)
                }
            }
        }
    }
}
