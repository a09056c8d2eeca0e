/*
 * Shows one student's comments for one lesson, each with its replies, and lets the teacher reply
 * to the newest comment or remind the student. onCreate reads the lesson and student ids and
 * creates CommentDetailPresenter. The presenter is stored only through setPresenter and drives the
 * screen through the view callbacks: showCommentDetail rebuilds the whole list, showCommentModel
 * swaps one comment block, and the loading, error and dialog methods report request states. The
 * field latestComment is shared between the list rebuild and the send button, and it decides which
 * comment a reply targets.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentReplyModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CommentDetailContract;
import unnamed.CommentDetailPresenter;
import unnamed.CommentDetailV2View;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.ToastUtil;

/**
 * The comments of one student in one lesson, each with its replies; the teacher can reply to the
 * latest comment and remind the student (over WeChat) to read it.
 */
public class TXECommentDetailActivityV2 extends BaseTitleActivity implements CommentDetailV2View {

    /**
     * Launcher keeps no state, so this one shared instance serves every caller.
     */
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Assigned only in setPresenter, so onCreate's calls on it depend on the presenter constructor
     * having called setPresenter first.
     */
    public CommentDetailContract presenter;
    public LinearLayout commentsLayout;
    public View reloadView;
    public EditText replyEdit;
    /**
     * The last comment of the most recent load; it stays null before loading or after a null
     * model, and while null the send button does nothing.
     */
    public TXECommentModelV2 latestComment;

    /**
     * Starts the screen; the class (course) id, the comment id and the comment JSON are carried
     * along for the caller's result, the detail is read by lesson and student.
     */
    public static class Launcher {
        /**
         * Passes comment id 0 and no comment JSON, so only the lesson, student and title extras
         * matter to this screen.
         */
        public void launch(CampusContext context, long classId, long lessonId, long studentUserId, String studentName) {
            context.getAndroidContext().startActivity(intent(context, classId, lessonId, studentUserId, 0, studentName, null));
        }

        /**
         * Same as the first launch, but the comment id is kept in the intent and returned to a
         * result caller by showCommentModel.
         */
        public void launchWithTarget(CampusContext context, long classId, long lessonId, long studentUserId, long commentId, String studentName) {
            context.getAndroidContext().startActivity(intent(context, classId, lessonId, studentUserId, commentId, studentName, null));
        }

        public void start(CampusContext context, long classId, long lessonId, long studentUserId, long commentId, String studentName) {
            launchWithTarget(context, classId, lessonId, studentUserId, commentId, studentName);
        }

        /**
         * Differs from the first launch by parameter order: comment id comes first, the course id
         * is stored as the class id, and the student name is null, so the generic title is shown.
         */
        public void launch(CampusContext context, long commentId, long lessonId, long userId, long courseId, String commentContentJson) {
            context.getAndroidContext().startActivity(intent(context, courseId, lessonId, userId, commentId, null, commentContentJson));
        }

        /**
         * The caller's fragment gets RESULT_OK once a reply has been shown again, with this same
         * intent as data.
         */
        public void launchForResult(Fragment fragment, CampusContext context, long commentId, long lessonId, long userId, long courseId,
                                    String commentContentJson, int requestCode) {
            fragment.startActivityForResult(intent(context, courseId, lessonId, userId, commentId, null, commentContentJson), requestCode);
        }

        /**
         * onCreate reads back only the name, lesson and student extras; the class id, comment id
         * and comment JSON travel unchanged in the intent that setResult returns.
         */
        public Intent intent(CampusContext context, long classId, long lessonId, long studentUserId, long commentId, String studentName,
                             String commentContentJson) {
            Intent intent = new Intent(context.getAndroidContext(), TXECommentDetailActivityV2.class);
            intent.putExtra("in.class.id", classId);
            intent.putExtra("in.lesson.id", lessonId);
            intent.putExtra("in.student.id", studentUserId);
            intent.putExtra("in.comment.id", commentId);
            intent.putExtra("in.student.name", studentName);
            intent.putExtra("in.comment.content", commentContentJson);
            CampusUtils.putCampusToIntent(intent, context);
            return intent;
        }
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and binds the views that onCreate's listeners use; it returns true
        // without checking any intent extra.
        setContentView(R.layout.txe_activity_comment_detail_v2);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_comments);
        reloadView = findViewById(R.id.ll_reload);
        replyEdit = (EditText) findViewById(R.id.et_reply);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        String studentName = getIntent().getStringExtra("in.student.name");
        // A missing or empty student name falls back to the generic detail title.
        setTitleText(TextUtils.isEmpty(studentName) ? getString(R.string.txe_comment_detail) : studentName);
        // Missing ids read as 0 and are still passed to the presenter.
        long lessonId = getIntent().getLongExtra("in.lesson.id", 0);
        long studentId = getIntent().getLongExtra("in.student.id", 0);
        // The instance is not kept here; the presenter field is filled through setPresenter.
        new CommentDetailPresenter(this, lessonId, studentId);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry line is hidden before reloading, and showLoadError shows it again if
                // this load fails too.
                reloadView.setVisibility(View.GONE);
                presenter.loadDetail();
            }
        });
        findViewById(R.id.tv_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input that is only spaces sends nothing and stays in the
                // box.
                String text = replyEdit.getText().toString().trim();
                if (latestComment != null && !TextUtils.isEmpty(text)) {
                    // The box is cleared before the request starts, and nothing here puts the text
                    // back if the reply fails.
                    replyEdit.setText("");
                    presenter.replyToComment(text, latestComment);
                }
            }
        });
        findViewById(R.id.tv_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.remindStudent();
            }
        });
        presenter.loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the presenter can release its requests once the screen
        // is gone.
        presenter.destroy();
    }

    @Override
    public void setPresenter(CommentDetailContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCommentDetail(TXECommentDetailModel model) {
        // Each load rebuilds from scratch: old blocks and the old reply target are dropped first,
        // so a null model leaves an empty list and no reply target.
        reloadView.setVisibility(View.GONE);
        commentsLayout.removeAllViews();
        latestComment = null;
        if (model == null) {
            return;
        }
        // latestComment ends as the last entry of model.comments; with three comments the third
        // one receives replies.
        for (TXECommentModelV2 comment : model.comments) {
            commentsLayout.addView(commentView(comment));
            latestComment = comment;
        }
    }

    /** A reply was sent: the comment is shown again, and the caller (for a result) refreshes its comments. */
    @Override
    public void showCommentModel(TXECommentModelV2 model) {
        // Returns the launching intent as data, so a result caller gets back its class id, comment
        // id and comment JSON.
        setResult(RESULT_OK, getIntent());
        // Looks for the block whose tag, set in commentView, equals the updated comment; for
        // example, a match at index 1 of 3 is replaced at index 1, and no match gives index 3, so
        // the block is appended.
        View old = commentsLayout.findViewWithTag(model);
        int index = old == null ? commentsLayout.getChildCount() : commentsLayout.indexOfChild(old);
        if (old != null) {
            commentsLayout.removeView(old);
        }
        commentsLayout.addView(commentView(model), index);
    }

    /**
     * One comment: who wrote it and when, the score (in stars; sent in hundredths), the text, then its replies.
     */
    public View commentView(TXECommentModelV2 comment) {
        LinearLayout block = new LinearLayout(this);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setTag(comment);
        // The author is the student or the teacher, depending on isFromStudent, and is empty when
        // that person is missing.
        String author = comment.isFromStudent() ? (comment.student == null ? "" : comment.student.name)
                : (comment.teacher == null ? "" : comment.teacher.name);
        // Creation time and score are appended only when present, each after two spaces; the score
        // is stored in hundredths, so 450 is shown as 4.5 through txe_score_format, and a score of
        // 0 is left out.
        block.addView(line(author + (comment.createTime == null ? "" : "  " + comment.createTime.formatDateTime())
                + (comment.score > 0 ? "  " + getString(R.string.txe_score_format, String.valueOf(comment.score / 100f)) : "")));
        // The content is a JSON string; only its text part is shown, and the comment gets no text
        // line when that part is missing or empty.
        TXCommentContentModel content = TXCommentContentModel.parseJson(comment.content);
        if (content.text != null && !TextUtils.isEmpty(content.text.value)) {
            block.addView(line(content.text.value));
        }
        for (TXECommentReplyModel reply : comment.commentReplyList) {
            TXCommentContentModel replyContent = TXCommentContentModel.parseJson(reply.content);
            // A reply whose content has no parsed text part shows its raw content string after the
            // name.
            block.addView(line(reply.name + ": " + (replyContent.text != null ? replyContent.text.value : reply.content)));
        }
        return block;
    }

    /**
     * Each line is an unstyled TextView created in code, not inflated from a layout.
     */
    public TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    /** A request (reply or remind) started. */
    @Override
    public void showLoading() {
        // The dialog is opened with this activity and closed by hideLoading.
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    /** The reminder was sent. */
    @Override
    public void showRemindSuccess() {
        ToastUtil.showShortResId(R.string.txe_comment_remind_success);
    }

    @Override
    public void showError(RequestResult response) {
        // Showing the message is left to the result object itself.
        response.showError();
    }

    /** The detail could not be loaded: the retry line is shown. */
    @Override
    public void showLoadError(RequestResult response) {
        // Unlike showError, a load failure leaves a visible retry line that calls loadDetail
        // again.
        reloadView.setVisibility(View.VISIBLE);
        response.showError();
    }

    /** The student has no WeChat bound: the invite page is offered. */
    @Override
    public void showUnbindStudentDialog(final String url) {
        // Without an invite URL there is nothing to offer, so no dialog appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ConfirmDialog.show(this, getString(R.string.txe_comment_remind_student_unbind_wechat_title), null,
                getString(R.string.txe_comment_remind_invite_student_bind_wechat), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the invite URL opens in the web view
                        // screen.
                        TXWebViewFragment.launch(TXECommentDetailActivityV2.this, url);
                    }
                }, getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /** The organisation has no WeChat account bound: offers to bind one. */
    @Override
    public void showBindWechatDialog() {
        ConfirmDialog.show(this, getString(R.string.txe_comment_remind_without_wechat_title),
                getString(R.string.txe_comment_remind_without_wechat_content),
                getString(R.string.txe_comment_remind_bind), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed, then the WeChat binding flow starts from this
                        // activity.
                        ManagerFacade.startWechatBind(TXECommentDetailActivityV2.this);
                    }
                }, getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }
}
