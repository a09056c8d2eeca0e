/*
 * Renders a lesson's comment list inside one list cell. initView stores the root view, and
 * bindData rebuilds the comment container from scratch on each call. It inflates one row per
 * comment, filling in sender and receiver avatars and names, the rating, a text preview and counts
 * of images, audio, videos and replies. Tapping a row hands that comment's id to the
 * OnCommentClickListener given to the constructor.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiahulian.common.image.ImageLoader
import com.baijiahulian.tianxiao.erp.sdk.R
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel.TXEStudentLessonComment
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel.TXEStudentLessonItemModel
import com.baijiahulian.tianxiao.model.TXCommentContentModel
import com.baijiahulian.tianxiao.uikit.avatar.TXStudentAvatarView
import com.baijiahulian.tianxiao.uikit.avatar.TXTeacherAvatarView
import com.baijiahulian.tianxiao.views.TXDivider
import com.baijiahulian.tianxiao.views.rating.TXRatingView

class StudentLessonCommentCell(private val listener: OnCommentClickListener) : CellHolder<TXEStudentLessonItemModel> {

    /**
     * Set in initView, which must run before bindData; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var rootView: View

    override fun getLayoutRes(): Int {
        return R.layout.txe_cell_student_lesson_comment
    }

    override fun initView(view: View) {
        rootView = view
    }

    override fun bindData(model: TXEStudentLessonItemModel?, selected: Boolean) {
        model ?: return
        // Only items of type 2 that carry a TXEStudentLessonComment are drawn. Any other model
        // leaves the views as they were.
        if (model.type != 2) {
            return
        }

        val item = model.item
        if (item !is TXEStudentLessonComment) {
            return
        }

        // The container is cleared first so that rebinding a reused cell does not stack rows from
        // an earlier model on top of the new ones.
        rootView.findViewById<LinearLayout>(R.id.ll_comment).removeAllViews()
        val context = rootView.context
        // A null comment object or a null list counts as empty, and the cell then shows the
        // empty-state layout.
        if (item.comment?.comments.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.ll_comment).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            return
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_comment).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }

        for (i in 0 until item.comment.comments.size) {
            val comment = item.comment.comments[i]
            // The row is inflated against the container so it gets its layout params, but it is
            // not attached here; it is added at the end of the loop.
            val view = LayoutInflater.from(context).inflate(R.layout.txe_item_student_lesson_detail_comment, rootView.findViewById<LinearLayout>(R.id.ll_comment), false)

            val senderName: String
            val receiverName: String
            // The sender's avatar is shown, and the other one is made INVISIBLE rather than GONE,
            // so it keeps its space in the row. The sender and receiver names swap depending on
            // who wrote the comment.
            if (comment.isFromStudent) {
                view.findViewById<TXTeacherAvatarView>(R.id.iv_teacher).visibility = View.INVISIBLE
                view.findViewById<TXStudentAvatarView>(R.id.iv_student).visibility = View.VISIBLE
                ImageLoader.displayImage(comment.student.avatar,
                        view.findViewById<TXStudentAvatarView>(R.id.iv_student),
                        ImageHelper.createStudentHeadOptions())
                senderName = comment.student.name
                receiverName = comment.teacher.name
            } else {
                view.findViewById<TXStudentAvatarView>(R.id.iv_student).visibility = View.INVISIBLE
                view.findViewById<TXTeacherAvatarView>(R.id.iv_teacher).visibility = View.VISIBLE
                ImageLoader.displayImage(comment.teacher.avatar,
                        view.findViewById<TXTeacherAvatarView>(R.id.iv_teacher),
                        ImageHelper.createAvatarOptions())
                senderName = comment.teacher.name
                receiverName = comment.student.name
            }
            // Names longer than 7 characters are cut to their first 7 and passed into the too-long
            // format string. For example, "Alexandria" becomes the format applied to "Alexand".
            // Empty names are shown unchanged.
            var sender = if (TextUtils.isEmpty(senderName)) {
                senderName
            } else if (senderName.length > 7) {
                context.getString(R.string.txe_txt_too_long_suffix_format, senderName.substring(0, 7))
            } else {
                senderName
            }
            val receiver = if (TextUtils.isEmpty(receiverName)) {
                receiverName
            } else if (receiverName.length > 7) {
                context.getString(R.string.txe_txt_too_long_suffix_format, receiverName.substring(0, 7))
            } else {
                receiverName
            }
            view.findViewById<TextView>(R.id.tv_sender_name).text = sender
            view.findViewById<TextView>(R.id.tv_receiver_name).text = receiver

            // A scoreFlag of 0 means the comment has no rating, so the rating bar is removed. Any
            // other value shows comment.score.
            if (comment.scoreFlag == 0) {
                view.findViewById<TXRatingView>(R.id.rating).visibility = View.GONE
            } else {
                view.findViewById<TXRatingView>(R.id.rating).visibility = View.VISIBLE
                view.findViewById<TXRatingView>(R.id.rating).rating = comment.score
            }

            // The content is stored as JSON. If the text is missing or empty, a placeholder string
            // is shown instead.
            val content = TXCommentContentModel.parseJson(comment.content)
            val textIsEmpty = content.text == null || TextUtils.isEmpty(content.text.value)
            val imagesIsEmpty = content.images.isEmpty()
            val audioIsEmpty = content.voice == null
            val videosIsEmpty = content.videos.isEmpty()
            val replyListIsEmpty = comment.commentReplyList == null || comment.commentReplyList.isEmpty()
            view.findViewById<TextView>(R.id.tv_content).text = if (textIsEmpty) context.getString(R.string.txe_student_lesson_detail_comment_no_text) else content.text.value
            // The attachment row is hidden only when there are no images, no voice, no videos and
            // no replies. Otherwise each count is shown or hidden on its own.
            if (imagesIsEmpty && audioIsEmpty && videosIsEmpty && replyListIsEmpty) {
                view.findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                if (imagesIsEmpty) {
                    view.findViewById<TextView>(R.id.tv_pic_count).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_pic_count).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_pic_count).text = content.images.size.toString()
                }
                if (audioIsEmpty) {
                    view.findViewById<TextView>(R.id.tv_audio_length).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_audio_length).visibility = View.VISIBLE
                    // The voice length is shown in seconds through a format string.
                    view.findViewById<TextView>(R.id.tv_audio_length).text = context.getString(R.string.tx_second_format, content.voice.seconds)
                }
                if (videosIsEmpty) {
                    view.findViewById<TextView>(R.id.tv_video_count).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_video_count).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_video_count).text = content.videos.size.toString()
                }
                if (replyListIsEmpty) {
                    view.findViewById<TextView>(R.id.tv_reply_count).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tv_reply_count).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_reply_count).text = comment.commentReplyList.size.toString()
                }
            }

            val divider = view.findViewById<TXDivider>(R.id.item_divider)
            // The first row has no divider, so dividers appear only between rows.
            if (i == 0) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }
            // The lambda captures this row's comment, so each row reports its own id.
            view.setOnClickListener {
                listener.onCommentClick(comment.id)
            }

            rootView.findViewById<LinearLayout>(R.id.ll_comment).addView(view)
        }
    }

    /**
     * Called with the id of the comment row that was tapped.
     */
    interface OnCommentClickListener {
        fun onCommentClick(id: Long)
    }
}
