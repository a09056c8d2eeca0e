/*
 * Shows one student's comments for a class, with a swipeable pager of lessons above a comment list
 * and an add button below. `preInit` reads the class, lesson and student ids and builds the
 * presenter. `isParamsValid` sets the layout and finds the views. `onCreate` attaches the pager
 * adapter and page listener, then asks the presenter for lessons. The presenter answers through
 * `setLessons` or `showLessonsLoadError`. Selecting a page tells the presenter the new lesson id.
 * Adding or editing opens `TXECommentAddEditActivity` with request code 1001 or 1002. Its results
 * are patched into the list and collected in `resultComments`. On exit, `close` posts a change
 * event if anything was collected and returns the list as JSON when opened from CRM.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit.TXECommentAddEditActivity;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.poster.TXSharePosterActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.SharedAudioPlayer;
import unnamed.BaseListActivity;
import unnamed.CellHolder;
import unnamed.CommentDetailCell;
import unnamed.CommentDetailPagerContract;
import unnamed.CommentDetailPagerPresenter;
import unnamed.CommentListChangedEvent;
import unnamed.ConfirmDialog;
import unnamed.JsonUtils;
import unnamed.LessonPagerAdapter;
import unnamed.CommentDetailView;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.ToastUtil;
import unnamed.ZoomPageTransformer;

public class TXECommentDetailActivity extends BaseListActivity<TXECommentModel> implements CommentDetailView, CommentDetailCell.CommentActionListener {

    public CommentDetailPagerContract presenter;
    public ViewPager viewPager;
    public TextView addCommentButton;
    public View reloadView;

    public LessonPagerAdapter adapter;
    public List<TXECourseLessonModel> lessons;
    /**
     * Starts as the lesson id from the intent, and then tracks the selected page so that
     * reselecting the same lesson does not reload it.
     */
    public long lessonId = 0;

    public long classId, studentId;
    public boolean fromCrm;

    public ViewPager.PageTransformer pageTransformer;
    public TXECommentModel currentComment;

    /**
     * Collects every comment added or updated while this screen is open. `close` checks whether it
     * is empty and serializes it for CRM callers.
     */
    public List<TXCommentModel> resultComments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setTitleText(getString(R.string.txe_comment_detail));
        adapter = new LessonPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page events can arrive before `setLessons` has stored a list, or for a position
                // past its end, and both are ignored.
                if (TXECommentDetailActivity.this.lessons == null || position >= TXECommentDetailActivity.this.lessons.size()) {
                    return;
                }
                long lessonId = TXECommentDetailActivity.this.lessons.get(position).lessonId;
                // If the selected page is the lesson already current, including the one from the
                // intent, the presenter is not told again.
                if (TXECommentDetailActivity.this.lessonId == lessonId) {
                    return;
                }
                TXECommentDetailActivity.this.lessonId = lessonId;
                presenter.setLessonId(TXECommentDetailActivity.this.lessonId);
                showContent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        presenter.loadLessons();
    }

    @Override
    public void preInit() {
        // Missing extras default to 0 for the ids and false for `fromCrm`.
        classId = getIntent().getLongExtra("in.class.id", 0);
        lessonId = getIntent().getLongExtra("in.lesson.id", 0);
        studentId = getIntent().getLongExtra("in.student.id", 0);
        fromCrm = getIntent().getBooleanExtra("in.from.crm", false);

        resultComments = new ArrayList<>();

        // the presenter registers itself through setPresenter
        new CommentDetailPagerPresenter(this);
        // `presenter` is only set once the constructor above has run, so this call must follow it.
        presenter.setIds(classId, lessonId, studentId);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_comment_detail);
        viewPager = (ViewPager) findViewById(R.id.vp_lessons);
        addCommentButton = (TextView) findViewById(R.id.btn_add_comment);
        reloadView = findViewById(R.id.ll_reload);
        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until `currentComment` is set there is nothing to act on, so the click does
                // nothing.
                if (currentComment == null) {
                    return;
                }

                // A `commentId` of 0 or less takes the `onCommentEdit` path, which fills in lesson
                // data and uses request code 1001. Otherwise a new comment is built that copies
                // only the teacher, student and edit status, and it is started with `search` set
                // to true.
                if (currentComment.commentId <= 0) {
                    onCommentEdit(currentComment);
                } else {
                    TXECommentModel commentModel = new TXECommentModel();
                    commentModel.type = 1;
                    commentModel.sourceType = 0;
                    commentModel.teacher = currentComment.teacher;
                    commentModel.student = currentComment.student;
                    commentModel.editStatus = currentComment.editStatus;
                    startAddComment(commentModel, true);
                }
            }
        });
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadLessons();
            }
        });
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.lv_list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shared audio playback when the screen leaves the foreground.
        SharedAudioPlayer.getInstance().pause();
    }


    /**
     * override super
     **/
    @Override
    public void onRefresh() {
        presenter.loadComments();
    }

    @Override
    public void onLoadMore(TXECommentModel item) {

    }

    @Override
    public CellHolder<TXECommentModel> onCreateCell(int viewType) {
        return new CommentDetailCell(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with `RESULT_OK` are handled, so a cancelled add or edit leaves the list
        // and `resultComments` unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                //  新增评价后回调
                TXECommentModel commentModel = (TXECommentModel) data.getSerializableExtra("TXECommentModel");
                boolean addFlag = data.getBooleanExtra("in.add.new.item", false);

                // Stays -1 when no teacher comment in the list matches the returned teacher id,
                // and in that case nothing in the list is updated.
                int index = -1;
                if (!addFlag) {
                    List<TXECommentModel> commentList = listView.getAllData();
                    for (int i = 0; i < commentList.size(); ++i) {
                        TXECommentModel item = commentList.get(i);
                        // Only the first item that is from a teacher and has the same teacher id
                        // is matched. A draft result just marks that item as a draft, while a
                        // saved result also copies the share URLs and the update time.
                        if (!item.isFromTeacher() || item.teacher.id != commentModel.teacher.id) {
                            continue;
                        }
                        index = i;
                        if (commentModel.isDraft) {
                            item.isDraft = true;
                        } else {
                            item.sharePosterUrl = commentModel.sharePosterUrl;
                            item.shareQrUrl = commentModel.shareQrUrl;
                            item.updateTime = commentModel.updateTime;
                            item.isDraft = false;
                        }
                        break;
                    }

                    // Once a match is found, the content fields are copied over whether or not the
                    // result is a draft.
                    if (index >= 0) {//更新原评论
                        TXECommentModel item = listView.getAllData().get(index);
                        item.commentId = commentModel.commentId;
                        item.score = commentModel.score;
                        item.content = commentModel.content;
                        item.images = commentModel.images;
                        item.audio = commentModel.audio;
                        item.videos = commentModel.videos;
                        item.sharePosterUrl = commentModel.sharePosterUrl;
                        item.shareQrUrl = commentModel.shareQrUrl;
                        item.updateTime = commentModel.updateTime;
                        // Falls back to `updateTime` when `createTime` is null or zero
                        // milliseconds. For example, a returned `createTime` of 0 ms makes the
                        // item show its update time as its creation time.
                        item.createTime = commentModel.createTime != null && commentModel.createTime.getMilliseconds() != 0 ? commentModel.createTime : commentModel.updateTime;

                        // A match at index 0 is updated in place. A match at any other index is
                        // removed and reinserted at the top, then the whole list is notified.
                        if (index == 0) {   //头部评论, 首次评论
                            listView.updateItem(item);
                        } else {    //插入如头部, 家长评论
                            listView.removeItem(item);
                            listView.insertItem(item, 0);
                            listView.notifyDataChanged();
                        }
                    }
                } else {
                    //  添加家长评论(插入头部)
                    commentModel.type = 1;
                    // Applies the same fallback: a `createTime` that is null or 0 ms is replaced
                    // by `updateTime` before the item is inserted at the top.
                    commentModel.createTime = commentModel.createTime != null && commentModel.createTime.getMilliseconds() != 0 ? commentModel.createTime : commentModel.updateTime;
                    listView.insertItem(commentModel, 0);
                    listView.notifyItemInserted(commentModel);
                }
                // Both branches record the converted comment and make the returned model current,
                // so the button text below reflects the latest comment.
                TXCommentModel result = commentModel.convert();   // 转换数据
                resultComments.add(result);
                currentComment = commentModel;
            } else if (requestCode == 1002) {
                //  新增回复后的回调
                String json = data.getStringExtra("intent.data");
                // Unparseable JSON returns early, which also skips `updateAddButton`.
                TXCommentModel txCommentModel = JsonUtils.fromJson(json, TXCommentModel.class);
                if (txCommentModel == null) return;
                // Only the first list item whose `commentId` equals the returned id is updated and
                // recorded. If no item matches, nothing is added to `resultComments`.
                for (TXECommentModel item : listView.getAllData()) {
                    if (item.commentId == txCommentModel.id) {
                        item.score = txCommentModel.score;
                        item.content = txCommentModel.content;
                        item.images = txCommentModel.images;
                        item.audio = txCommentModel.audio;
                        item.videos = txCommentModel.videos;
                        item.sharePosterUrl = txCommentModel.sharePosterUrl;
                        item.shareQrUrl = txCommentModel.shareQrUrl;
                        item.updateTime = txCommentModel.updateTime;
                        listView.updateItem(item);
                        resultComments.add(txCommentModel);
                        break;
                    }
                }
            }
            // Runs for both request codes after a successful result.
            updateAddButton();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Both the title bar back button and the system back key end up here, so the event and the CRM
     * result are produced on either path.
     */
    public final void close() {
        // 需要更新评语列表成功
        if (!resultComments.isEmpty()) {
            EventUtils.postEvent(new CommentListChangedEvent());
        }
        // Only callers that passed `in.from.crm` receive the collected comments as a JSON result,
        // and other callers just get `finish`.
        if (fromCrm) {
            Intent data = new Intent();
            data.putExtra("intent.data.list", JsonUtils.toJson(resultComments));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    public final void updateAddButton() {
        // The button is hidden when there is no current comment or it is not editable.
        if (currentComment == null || !currentComment.isEditable()) {
            addCommentButton.setVisibility(View.GONE);
            return;
        }

        addCommentButton.setVisibility(View.VISIBLE);
        // The add-to-student text is used only for a first comment that has no id yet, and every
        // other case shows the add-to-comment text.
        if (currentComment.isFirstComment() && currentComment.commentId <= 0) { // 首次评价
            addCommentButton.setText(R.string.txe_add_comment_to_student);
        } else {
            addCommentButton.setText(R.string.txe_add_comment_to_comment);
        }
    }

    /**
     * override intererface
     **/
    @Override
    public void setLessons(List<TXECourseLessonModel> lessons, int position) {
        viewPager.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        this.lessons = lessons;
        adapter.setLessons(lessons);
        // The zoom transformer is set only when there are two or more lessons, and a single page
        // keeps the default look.
        if (lessons.size() > 1) {
            pageTransformer = new ZoomPageTransformer();
            viewPager.setPageTransformer(false, pageTransformer);
        }
        // Jumps without animation to the position the presenter chose.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void showLessonsLoadError(RequestResult error) {
        error.showErrorToast();
        // Swaps the pager for the reload view. Clicking that view calls `loadLessons` again.
        viewPager.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentEdit(TXECommentModel comment) {
        if (comment == null) {
            return;
        }
        // An unsaved comment must be tied to a lesson first. With no lessons loaded, it shows a
        // toast and stops; otherwise the current page's lesson is copied in and the add screen
        // opens with request code 1001. A saved comment opens for editing with request code 1002.
        if (comment.commentId <= 0) {
            if (lessons == null || lessons.isEmpty()) {
                ToastUtil.showShortText(this, getString(R.string.txe_add_comment_no_class_error));
                return;
            }

            // The pager's current index is used directly as the index into `lessons`, which
            // `setLessons` keeps in step with the adapter.
            TXECourseLessonModel curLesson = lessons.get(viewPager.getCurrentItem());
            comment.lessonId = curLesson.lessonId;
            comment.lessonIndex = curLesson.index;
            comment.classId = curLesson.courseId;
            comment.className = curLesson.courseName;
            TXECommentAddEditActivity.startWithAddFlag(this, studentId, comment, false, 1001, this);
        } else {
            TXECommentAddEditActivity.startWithoutAddFlag(this, studentId, comment, 1002, this);
        }
    }

    @Override
    public void onCommentDelete(TXECommentModel comment) {
        // The presenter builds a share poster for the comment. A null result opens nothing.
        TXSharePosterModel posterModel = presenter.buildSharePoster(comment);
        if (posterModel == null) {
            return;
        }
        TXSharePosterActivity.start(this, posterModel);
    }

    @Override
    public void onMediaBrowse(List<View> views, List<TXMediaModel> mediaList, int index) {
        // The media list is copied into a new `ArrayList` before it is handed to the browser.
        TXMediaBrowserActivity.launchWithTransition(this, this, views, new ArrayList<TXMediaModel>(mediaList), index);
    }

    @Override
    public void onMediaSelected(TXMediaModel media) {
        if (media == null) {
            return;
        }
        // Each value prefers its remote URL and falls back to the local path when the URL is
        // empty, for both the video and its cover.
        TXVideoPlayerActivity.startLocalVideoPlayer(this, StringUtils.isNotEmpty(media.getUrl()) ? media.getUrl() : media.getFilePath(), StringUtils.isNotEmpty(media.getCoverUrl()) ? media.getCoverUrl() : media.getCoverPath(), media.getFileSize());
    }

    @Override
    public void onScoreClick() {
        // Delegates to the presenter.
        presenter.remindStudent();
    }

    @Override
    public void onStudentAvatarClick(TXEStudentModel student) {
        if (student == null) {
            return;
        }
        // A deleted student shows a toast. Otherwise the student's id is passed to
        // `ManagerFacade.restoreRecord`.
        if (student.isDelete()) {
            ToastUtil.showText(getString(R.string.txe_comment_student_delete_tip));
        } else {
            ManagerFacade.restoreRecord(this, student.id);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showBindWechatDialog() {
        ConfirmDialog.show(this,
                getString(R.string.txe_comment_remind_without_wechat_title),
                getString(R.string.txe_comment_remind_without_wechat_content),
                getString(R.string.txe_comment_remind_bind), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The confirm button closes the dialog, then calls
                        // `ManagerFacade.clearCache` with this screen.
                        ManagerFacade.clearCache(TXECommentDetailActivity.this);
                    }
                }, getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showUnbindStudentDialog(final String url) {
        ConfirmDialog.show(this,
                getString(R.string.txe_comment_remind_student_unbind_wechat_title),
                null,
                getString(R.string.txe_comment_remind_invite_student_bind_wechat), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // Opens the URL supplied by the caller in a web view.
                        TXWebViewFragment.launch(TXECommentDetailActivity.this, url);
                    }
                }, getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showRemindSuccess() {
        ToastUtil.showText(getString(R.string.txe_comment_remind_success));
    }

    @Override
    public void showRemindFailed(RequestResult error) {
        error.showErrorOrDefault(getString(R.string.txe_comment_remind_fail));
    }

    @Override
    public void showCommentsLoadError(RequestResult error) {
        error.showErrorToast();
        // The error is shown both as a toast and inside the list, and the add button is hidden
        // since no comment can be acted on.
        listView.showLoadError(this, error.code, error.message);
        hideAddButton();
    }

    public void hideAddButton() {
        addCommentButton.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(CommentDetailPagerContract presenter) {
        this.presenter = presenter;
    }

    ///////// local method ///////////
    public final void startAddComment(TXECommentModel commentModel, boolean search) {
        if (lessons == null || lessons.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.txe_add_comment_no_class_error));
            return;
        }

        TXECourseLessonModel curLesson = lessons.get(viewPager.getCurrentItem());
        commentModel.lessonId = curLesson.lessonId;
        commentModel.lessonIndex = curLesson.index;
        commentModel.classId = curLesson.courseId;
        commentModel.className = curLesson.courseName;
        TXECommentAddEditActivity.startWithAddFlag(this, studentId, commentModel, search, 1001, this);
    }
}
