/*
 * Screen for writing or editing one student comment with a score, text and attached images, videos
 * or audio. The Launcher functions pack student, teacher, class, lesson, score records and an
 * optional comment into an Intent, and onCreate reads them back, fills the title, avatar, score
 * and editor, then constructs CommentPresenterImpl. mPresenter is assigned only through
 * setPresenter, and the click, back and destroy paths all call into it. The presenter answers
 * through the CommentAddEditView methods: tips, loading, the upload dialog and the finish methods,
 * which set RESULT_OK with a JSON "intent.data" extra. Picker results return through
 * onActivityResult under request codes 1001 to 1003 and are added to cv_comment.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.baijiahulian.common.image.ImageLoader
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDraftModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel
import com.baijiahulian.tianxiao.model.TXCommentContentModel
import com.baijiahulian.tianxiao.model.TXCommentModel
import com.baijiahulian.tianxiao.model.TXMediaModel
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar
import com.baijiahulian.tianxiao.views.rating.TXRatingView
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale
import com.baijiahulian.common.image.CommonImageView
import android.widget.TextView
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView
import unnamed.BaseTitleActivity
import unnamed.CampusContext
import unnamed.CampusUtils
import unnamed.CommentPresenter
import unnamed.CommentScoreEditDialog
import unnamed.CommentAddEditView
import unnamed.ConfirmDialog
import unnamed.RequestResult
import unnamed.SharedAudioPlayer
import unnamed.CommentBarListener
import unnamed.Finishable
import unnamed.ImageHelper
import unnamed.ImagePickerHelper
import unnamed.JsonUtils
import unnamed.LoadingDialogs
import unnamed.MediaPreviewer
import unnamed.ToastUtil
import unnamed.UploadProgressDialog
import unnamed.VideoPickerUtil
import unnamed.CommentPresenterImpl

class TXECommentAddEditActivityV2 : BaseTitleActivity(), CommentAddEditView {

    /**
     * The three entry points differ in their extras. start sends student and teacher but no
     * comment. startWithTeacher sends the comment and a nullable teacher but no student, so
     * onCreate takes the student from the comment. startForFragment sends neither user and marks
     * the page as a draft.
     */
    companion object Launcher {

        /**
         * Opens the page for a new comment, and the result comes back to the given activity under
         * requestCode.
         */
        fun start(
                activity: Activity,
                txContext: CampusContext,
                student: TXECommentUserModel,
                teacher: TXECommentUserModel,
                classId: Long,
                lessonId: Long,
                scores: List<TXECommentScoreRecordModel>?,
                requestCode: Int
        ) {
            val context = txContext.androidContext
            val intent = Intent(context, TXECommentAddEditActivityV2::class.java)
            // The campus context is written into the same Intent so that the started page carries
            // it along with the other extras.
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.student", student)
            intent.putExtra("intent.in.teacher", teacher)
            intent.putExtra("intent.in.class.id", classId)
            intent.putExtra("intent.in.lesson.id", lessonId)
            // Without score records the extra is absent, onCreate reads null, and showScoreRecords
            // leaves the rating open for input. The cast to Serializable throws at runtime if the
            // list instance does not implement it.
            if (scores != null) {
                intent.putExtra("intent.in.score.records", scores as Serializable)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the page for an existing comment. A null teacher here is later replaced by
         * comment.teacher in onCreate.
         */
        fun startWithTeacher(
                activity: Activity,
                txContext: CampusContext,
                teacher: TXECommentUserModel?,
                classId: Long,
                lessonId: Long,
                scores: List<TXECommentScoreRecordModel>?,
                comment: TXECommentModelV2,
                requestCode: Int
        ) {
            val context = txContext.androidContext
            val intent = Intent(context, TXECommentAddEditActivityV2::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.teacher", teacher)
            intent.putExtra("intent.in.class.id", classId)
            intent.putExtra("intent.in.lesson.id", lessonId)
            if (scores != null) {
                intent.putExtra("intent.in.score.records", scores as Serializable)
            }
            intent.putExtra("intent.in.comment", comment)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The result goes to the fragment's onActivityResult rather than to the host activity's.
         */
        fun startForFragment(
                fragment: Fragment,
                txContext: CampusContext,
                classId: Long,
                lessonId: Long,
                scores: List<TXECommentScoreRecordModel>?,
                comment: TXECommentModelV2,
                requestCode: Int
        ) {
            val intent = Intent(txContext.androidContext, TXECommentAddEditActivityV2::class.java)
            CampusUtils.putCampusToIntent(intent, txContext)
            intent.putExtra("intent.in.class.id", classId)
            intent.putExtra("intent.in.lesson.id", lessonId)
            if (scores != null) {
                intent.putExtra("intent.in.score.records", scores as Serializable)
            }
            intent.putExtra("intent.in.comment", comment)
            // This is the only launcher that sets the draft flag. For the other two, onCreate
            // reads its default of false.
            intent.putExtra("intent.in.bool.is.draft", true)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * It must be set before any listener fires or onDestroy runs, otherwise lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: CommentPresenter

    // Views of txe_activity_comment_add_edit, looked up once the content view is set in isParamsValid.
    private val sv_root by lazy { findViewById<View>(R.id.sv_root)!! }
    private val iv_avatar by lazy { findViewById<CommonImageView>(R.id.iv_avatar)!! }
    private val rv_score by lazy { findViewById<TXRatingView>(R.id.rv_score)!! }
    private val group_score_value by lazy { findViewById<View>(R.id.group_score_value)!! }
    private val tv_score_value by lazy { findViewById<TextView>(R.id.tv_score_value)!! }
    private val tv_score_edit by lazy { findViewById<TextView>(R.id.tv_score_edit)!! }
    private val tv_score_hint by lazy { findViewById<TextView>(R.id.tv_score_hint)!! }
    private val cv_comment by lazy { findViewById<TXCommentEditView>(R.id.cv_comment)!! }
    private val cbl_bar by lazy { findViewById<TXCommentBarLayout>(R.id.cbl_bar)!! }

    /**
     * It is non-null only between showUploadDialog and hideUploadDialog, so progress and error
     * calls outside that window do nothing.
     */
    private var mPhotoDialog: UploadProgressDialog? = null

    /**
     * The rating is an integer in the units formatScore divides by 100, so 450 stands for a shown
     * "4.5".
     */
    override fun getScore(): Int {
        return rv_score.rating
    }

    /**
     * The result always carries the comment under "intent.out.comment" and the JSON of
     * commentModel under "intent.data". "intent.out.new.score" is added only when a score record
     * was produced.
     */
    override fun finishWithNewComment(
            model: TXECommentScoreRecordModel?,
            commentModelV2: TXECommentModelV2,
            commentModel: TXCommentModel
    ) {
        ToastUtil.showShortText(getString(R.string.txe_comment_write_success))
        val intent = Intent()
        if (model != null) {
            intent.putExtra("intent.out.new.score", model)
        }
        intent.putExtra("intent.out.comment", commentModelV2)
        intent.putExtra(
            "intent.data",
            JsonUtils.toJson(commentModel)
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * This is the same result contract as finishWithNewComment, with only the toast text differing for
     * an edit.
     */
    override fun finishWithEditedComment(
            model: TXECommentScoreRecordModel?,
            commentModelV2: TXECommentModelV2,
            commentModel: TXCommentModel
    ) {
        ToastUtil.showShortText(getString(R.string.txe_comment_edit_success))
        val intent = Intent()
        if (model != null) {
            intent.putExtra("intent.out.new.score", model)
        }
        intent.putExtra("intent.out.comment", commentModelV2)
        intent.putExtra(
            "intent.data",
            JsonUtils.toJson(commentModel)
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Any failed request shows the same edit-failure text, passed as the fallback message to the
     * result.
     */
    override fun showRequestError(result: RequestResult) {
        result.showError(getString(R.string.txe_comment_edit_fail))
    }

    override fun close() {
        finish()
    }

    override fun showNoContentTip() {
        ToastUtil.showShortText(getString(R.string.txe_comment_has_no_content))
    }

    override fun showNoScoreTip() {
        ToastUtil.showShortText(getString(R.string.txe_comment_has_no_score))
    }

    /**
     * A null comment passes null content to the editor.
     */
    override fun showComment(comment: TXECommentModelV2?) {
        cv_comment.setData(comment?.content)
    }

    /**
     * Only the first record counts. Without one, the stars stay editable and the value row is
     * hidden. With one, the stars are locked and any change goes through the tv_score_edit dialog.
     */
    override fun showScoreRecords(scores: List<TXECommentScoreRecordModel>?) {
        val score = scores?.firstOrNull()
        if (score == null) {
            group_score_value.visibility = View.GONE
            tv_score_edit.visibility = View.GONE
            rv_score.setRatingEnable(true)
            tv_score_hint.setText(R.string.txe_comment_score_empty_hint)
        } else {
            group_score_value.visibility = View.VISIBLE
            tv_score_edit.visibility = View.VISIBLE
            rv_score.setRatingEnable(false)
            // For example, a newScore of 350 sets the stars to 350 and shows "3.5".
            rv_score.rating = score.newScore
            tv_score_value.text = formatScore(score.newScore)
            // The hint names the teacher of that first record, and a record without a teacher
            // passes null into the format.
            tv_score_hint.text = getString(
                R.string.txe_comment_score_complete_hint,
                score.teacher?.name
            )
        }
    }

    override fun showUploadingTip() {
        ToastUtil.showShortText(getString(R.string.txe_comment_uploading_file))
    }

    override fun setUploadProgress(progress: Int) {
        mPhotoDialog?.setProgress(progress)
    }

    override fun showUploadError() {
        mPhotoDialog?.showError(getString(R.string.tx_upload_error))
    }

    /**
     * The first item discards and closes, and the second saves a draft. Any other index, or
     * dismissing the dialog, leaves the page open. showEditDraftOptions repeats this choice with the
     * edit-draft item texts.
     */
    override fun showNewDraftOptions() {
        ConfirmDialog.showItemsDialog(
            this,
            null,
            resources.getStringArray(R.array.txe_comment_new_draft_items),
            object : ConfirmDialog.OnItemChooseListener {
                override fun onItemChoose(dialog: ConfirmDialog, index: Int) {
                    if (index == 0) {
                        close()
                    } else if (index == 1) {
                        mPresenter.saveDraft()
                    }
                }
            })
    }

    /**
     * Unlike the comment results, this one carries only "intent.data", holding the JSON of the
     * converted draft, and has no "intent.out.comment".
     */
    override fun finishWithDraft(draft: TXECommentDraftModel) {
        ToastUtil.showShortText(getString(R.string.txe_add_comment_draft_success))
        val intent = Intent()
        intent.putExtra(
            "intent.data",
            JsonUtils.toJson(draft.convert())
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun dismissLoading() {
        LoadingDialogs.dismiss()
    }

    /**
     * This is the edit-draft counterpart of showNewDraftOptions. Index 0 closes, index 1 saves
     * through the presenter, and anything else keeps the page open.
     */
    override fun showEditDraftOptions() {
        ConfirmDialog.showItemsDialog(
            this,
            null,
            resources.getStringArray(R.array.txe_comment_edit_draft_items),
            object : ConfirmDialog.OnItemChooseListener {
                override fun onItemChoose(dialog: ConfirmDialog, index: Int) {
                    if (index == 0) {
                        close()
                    } else if (index == 1) {
                        mPresenter.saveDraft()
                    }
                }
            })
    }

    /**
     * The dialog is shown with a video-uploading title, whatever the media type.
     */
    override fun showUploadDialog() {
        mPhotoDialog = UploadProgressDialog.showDialog(
            supportFragmentManager,
            getString(R.string.tx_uploading_video),
            true
        )
        // Closing the progress bubble asks the presenter to cancel. The dialog itself is removed
        // only when hideUploadDialog runs.
        mPhotoDialog?.setOnCloseClickListener(object : TXBubbleProgressBar.OnCloseClickListener {
            override fun onClose() {
                mPresenter.cancelUpload()
            }
        })
    }

    override fun hasUnuploadedMedia(): Boolean {
        return cv_comment.hasUnuploadedMedia()
    }

    override fun getCommentContent(): TXCommentContentModel {
        return cv_comment.getEditContent()
    }

    override fun hideUploadDialog() {
        // Dismissing with state loss allowed lets this run even after the activity state has been
        // saved. Clearing the field then turns later progress calls into no-ops.
        mPhotoDialog?.dismissAllowingStateLoss()
        mPhotoDialog = null
    }

    override fun setPresenter(presenter: CommentPresenter) {
        mPresenter = presenter
    }

    override fun showLoading() {
        LoadingDialogs.show(this)
    }

    /**
     * Request code 1001 is the image picker, 1002 the video picker and 1003 the repository picker.
     * Only RESULT_OK results are used, and anything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            // The double-bang throws if the helper finds no image list in the returned data.
            val images = ImagePickerHelper.getPickedImages(data)!!
            val count = images.size
            val modelList = ArrayList<TXMediaModel>(count)
            for (i in 0 until count) {
                val model = TXMediaModel()
                val imageModel = images[i]
                model.setFilePath(imageModel.getFilePath())
                model.setWidth(imageModel.getWidth())
                model.setHeight(imageModel.getHeight())
                // Type 0 marks an image, matching the type split in the repository branch below,
                // where 1 is audio and 2 is video.
                model.setType(0)
                model.setUploadStatus(1)
                modelList.add(model)
            }
            cv_comment.addImages(modelList)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // When no video can be read, an empty list is still passed to addVideos.
            val video = VideoPickerUtil.getVideoFromIntent(data)
            val modelList = ArrayList<TXMediaModel>()
            if (video != null) {
                val model = TXMediaModel()
                model.setFilePath(video.getFilePath())
                model.setFileSize(video.getFileSize())
                model.setCoverPath(video.getCoverPath())
                model.setDuration(video.getDuration())
                model.setWidth(video.getWidth())
                model.setHeight(video.getHeight())
                model.setType(2)
                modelList.add(model)
            }
            cv_comment.addVideos(modelList)
        } else if (resultCode == Activity.RESULT_OK &&
            requestCode == 1003 &&
            data != null
        ) {
            // The repository picker returns mixed media, which is split by type into images,
            // videos and at most one audio.
            val modelList = data.getParcelableArrayListExtra<TXMediaModel>(
                "intent.out.list.selected.model"
            )
            var audioModel: TXMediaModel? = null
            val imageList = ArrayList<TXMediaModel>()
            val videoList = ArrayList<TXMediaModel>()
            var isHasAudio = false
            if (modelList != null && !modelList.isEmpty()) {
                for (model in modelList) {
                    if (model.getType() == 0) {
                        imageList.add(model)
                    } else if (model.getType() == 1) {
                        // If several audio items come back, each overwrites the previous one, so
                        // only the last is kept.
                        audioModel = model
                        isHasAudio = true
                    } else if (model.getType() == 2) {
                        videoList.add(model)
                    }
                }
            }
            // The editor's audio is touched only when the selection contained one, so an empty
            // selection leaves any existing audio in place.
            if (isHasAudio) cv_comment.setAudio(audioModel)
            cv_comment.addImages(imageList)
            cv_comment.addVideos(videoList)
        }
    }

    /**
     * The lazy view properties resolve through findViewById, so they only work after this layout
     * is set. The method always returns true.
     */
    override fun isParamsValid(): Boolean {
        setContentView(R.layout.txe_activity_comment_add_edit)
        return true
    }

    override fun isTranslucentEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * The launch extras are read after the listeners are wired. The score and comment views are
     * filled before the presenter is created, so the presenter starts from a screen that already
     * shows the intent data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackButtonListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The title-bar back button takes the same route as the system back key, which
                // leaves the decision to the presenter.
                this@TXECommentAddEditActivityV2.onBackPressed()
            }
        })
        setRightTextButton(getString(R.string.txe_publish), object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.submit()
            }
        })
        setupListeners()
        val intent = intent
        // The missing-student case is expected: startWithTeacher and startForFragment never put
        // this extra, and startForFragment omits the teacher as well.
        var student = intent.getSerializableExtra("intent.in.student") as TXECommentUserModel?
        var teacher = intent.getSerializableExtra("intent.in.teacher") as TXECommentUserModel?
        val lessonId = intent.getLongExtra("intent.in.lesson.id", 0)
        // Both ids default to 0 when the extra is absent, which none of the three launchers
        // allows.
        val classId = intent.getLongExtra("intent.in.class.id", 0)
        val comment = intent.getSerializableExtra("intent.in.comment") as TXECommentModelV2?
        val scores = intent.getSerializableExtra("intent.in.score.records") as List<TXECommentScoreRecordModel>?
        val isDraft = intent.getBooleanExtra("intent.in.bool.is.draft", false)
        // The comment's own users fill in any gaps, and if both are missing the title shows an
        // empty name.
        if (student == null) student = comment?.student
        if (teacher == null) teacher = comment?.teacher
        setCenterTitle(getString(R.string.txe_comment_detail_title, student?.name ?: ""))
        ImageLoader.displayImage(
            student?.avatar,
            iv_avatar,
            ImageHelper.createStudentHeadOptions()
        )
        showScoreRecords(scores)
        showComment(comment)
        // Empty user models stand in for missing users. The instance is not kept here, and
        // mPresenter gets its value only through setPresenter.
        CommentPresenterImpl(
            this,
            student ?: TXECommentUserModel(),
            teacher ?: TXECommentUserModel(),
            classId,
            lessonId,
            comment,
            scores,
            isDraft
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed after the activity's own teardown.
        mPresenter.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page pauses the shared audio player, so playback started in the editor does
        // not continue in the background.
        SharedAudioPlayer.getInstance().pause()
    }


    private fun startVideoPicker() {
        VideoPickerUtil.pickVideo(this, this, 1002)
    }

    private fun startImagePicker() {
        // The picker limit is the remaining capacity, so with a maximum of 9 and 3 images attached
        // it may return at most 6.
        val maxNumber = cv_comment.getMaxImageNumber() - cv_comment.getCommentImages().size
        ImagePickerHelper.pickWithLimit(this, maxNumber, 1001)
    }

    private fun startRepoPicker() {
        val maxImageNumber = cv_comment.getMaxImageNumber() - cv_comment.getCommentImages().size
        // The video limit is worked out the same way, as the maximum minus the videos already
        // attached.
        val maxVideoNumber = cv_comment.getMaxVideoNumber() - cv_comment.getCommentVideos().size
        // one audio may be picked only while no uploaded or local audio is attached
        val audioNumber =
                if (cv_comment.getAudio() == null || cv_comment.getAudio().id <= 0 && TextUtils.isEmpty(
                        cv_comment.getAudio().getUrl()
                    )
                ) 1
                else 0
        // The activity's hashCode is passed along with the three limits, and the result arrives
        // under request code 1003.
        TXRepoIndexActivity.launchForResult(
            this,
            this,
            maxImageNumber,
            audioNumber,
            maxVideoNumber,
            true,
            hashCode(),
            1003
        )
    }

    private fun handleBack() {
        mPresenter.onBack()
    }

    private fun setupListeners() {
        // Any drag over the scroll view closes the bar's input panel. Returning false lets the
        // view go on handling the scroll.
        sv_root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    cbl_bar.closeInputPanel()
                }
                return false
            }
        })
        // A rating change shows the value row, which showScoreRecords hides when there are no
        // records.
        rv_score.setOnRatingChangeListener(object : TXRatingView.OnRatingChangeListener {
            override fun onRatingChanged(score: Int) {
                group_score_value.visibility = View.VISIBLE
                tv_score_value.text = formatScore(score)
            }
        })
        tv_score_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog starts from the current rating and the presenter's score config.
                // Confirming writes the new score back to both the stars and the text, even though
                // they are locked for input.
                val dialog = CommentScoreEditDialog.FACTORY.newInstance(
                    rv_score.rating, mPresenter.getScoreConfig()
                )
                dialog.setCompleteListener(object : CommentScoreEditDialog.ScoreConfirmListener {
                    override fun onScoreConfirmed(dialog: CommentScoreEditDialog, score: Int) {
                        rv_score.rating = score
                        tv_score_value.text = formatScore(score)
                    }
                })
                dialog.show(supportFragmentManager, "COMMENT")
            }
        })
        // The bar listener is built with the editor and the bar. Only the video, repository and
        // image buttons are overridden here, and each opens its picker.
        cbl_bar.setBarListener(object :
            CommentBarListener(cv_comment, cbl_bar) {
            override fun onVideoClick() {
                startVideoPicker()
            }

            override fun onRepoClick() {
                startRepoPicker()
            }

            override fun onImageClick() {
                startImagePicker()
            }
        })
        // The bar's length counter uses the editor's own maximum, so both limits agree.
        cbl_bar.setMaxContentLength(cv_comment.getMaxContentLength())
        cv_comment.setContentHint(getString(R.string.txe_comment_edit_hint))
        cv_comment.setTxContent(this)
        // Each content change recomputes the counter from the editor's current text.
        cv_comment.setContentChangedListener(object : Finishable {
            override fun onFinish() {
                cbl_bar.setTextLength(cv_comment.getCommentContentText())
            }
        })
        cv_comment.setPictureClickListener(object : MediaPreviewer {
            // Tapping a picture opens the media browser with a shared-element transition from the
            // tapped views, starting at the given position.
            override fun showPreview(views: List<View?>, medias: List<TXMediaModel?>, position: Int) {
                val context = this@TXECommentAddEditActivityV2
                TXMediaBrowserActivity.launchWithTransition(context, context, views, ArrayList(medias), position)
            }
        })
    }

    /**
     * The score is shown in hundredths. For 450, 450 % 100 is 50, so the text is "4.5"; for 400,
     * the remainder is 0 and the integer branch gives "4". The decimal separator follows the
     * default locale.
     */
    private fun formatScore(score: Int): String {
        val scoreText = if (score % 100 > 0)
            String.format(Locale.getDefault(), "%1\$.1f", score / 100f)
        else
            String.format(Locale.getDefault(), "%d", score / 100)
        return scoreText
    }
}
