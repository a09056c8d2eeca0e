/*
 * Shows one student's homework submission or notice reply in detail, with the submission bound
 * into a list header and its comments as list rows. launch packs the id and type into an Intent,
 * and preInit reads them back and gets the feedback service. Each refresh calls loadStudentDetail,
 * which binds the header and replaces all list data in one go. Header buttons open the comment
 * editor or request a share poster, while comment rows call back through ZoomReplyListener to
 * edit, delete or preview media. Score, comment count and pending request handles live in fields
 * so that deletes and events from other screens can patch the header and rows in place.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomCommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomShareModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomUserModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.comment.TXEClassZoomAddEditCommentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.share.TXEClassZoomShareActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.TxeCellClassZoomStudentReplyCommentBindingBase;
import unnamed.ConfirmDialog;
import unnamed.MediaService;
import unnamed.ImageHelper;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.MediaPreviewer;
import unnamed.ServiceDataRequester;
import unnamed.TimestampedValue;
import unnamed.ToastUtil;
import unnamed.SharedAudioPlayer;
import android.databinding.DataBindingUtil;
import unnamed.ZoomReplyCellHolder;
import unnamed.CommentDeletedEvent;
import unnamed.CommentEditedEvent;

/**
 * 作业详情
 */

public class TXEClassZoomStudentHomeworkDetailActivity extends BaseListActivity<TXEClassZoomCommentModel> implements ZoomReplyCellHolder.ZoomReplyListener {
    /**
     * Feedback service set in preInit; every request in this screen goes through it.
     */
    public MediaService requestManager;

    /**
     * One tag object passed with every request this screen makes, so they share a single tag.
     */
    public Object requestTag;
    /**
     * Handle of the pending delete, kept so that a new delete can cancel it first.
     */
    public RequestHandle deleteRequest;
    /**
     * Handle of the pending detail load, kept so that a refresh can cancel the previous one.
     */
    public RequestHandle detailRequest;
    /**
     * 0 means homework and any other value means notice; it picks titles, share text and whether a
     * score is shown.
     */
    public int type;
    public long homeworkId;      // 作业Id或者通知Id
    /**
     * Holds the last shown score, or -1 when the homework is not scored; it is passed to the
     * comment editor.
     */
    public int score = -1;       // 作业分数, 不存在为 -1
    public TxeCellClassZoomStudentReplyCommentBindingBase binding;
    /**
     * Mirrors the number in the comment count label so that a delete can subtract one from it.
     */
    public int commentCount;

    /**
     * The extra keys written here are the ones preInit reads back; the campus is stored in the
     * intent as well.
     */
    public static void launch(CampusContext campusContext, long id, int type) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEClassZoomStudentHomeworkDetailActivity.class);
        intent.putExtra("intent.id", id);
        intent.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title picked from type here is set again in bindStudentDetail from the loaded
        // student's own type.
        super.onCreate(savedInstanceState);
        setDefaultBackButton();

        requestTag = new Object();

        if (type == 0) {
            setCenterTitle(getString(R.string.txe_class_zoom_student_homework_detail));
        } else {
            setCenterTitle(getString(R.string.txe_class_zoom_notice_comment_detail));
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        requestManager = CampusComponents.getInstance(this).getFeedbackService();
        // A missing extra gives id 0 and type 0, which means homework.
        homeworkId = getIntent().getLongExtra("intent.id", 0L);
        type = getIntent().getIntExtra("intent.type", 0);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here and validation never fails, because the id and type fall back to
        // defaults.
        setContentView(R.layout.txe_activity_class_zoom_student_homework_detail);
        return true;
    }

    @Override
    public int getTitleBarType() {
        return 1;
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        super.onCreateEmptyView(emptyView);
        if (emptyView != null) {
            // INVISIBLE rather than GONE, so the empty view keeps its space but shows nothing
            // before or without data.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreateHeaderView(View headerView) {
        super.onCreateHeaderView(headerView);
        binding = DataBindingUtil.bind(headerView);
        // The footer stays hidden until bindStudentDetail has real data to show in it.
        binding.footerLayout.setVisibility(View.GONE);
    }

    /**
     * Paging is not needed: the whole comment list arrives with the detail response.
     */
    @Override
    public void onLoadMore(TXEClassZoomCommentModel txeClassZoomCommentModel) {
        // do nothing..
    }

    @Override
    public void onRefresh() {
        loadStudentDetail();
    }

    @Override
    public CellHolder<TXEClassZoomCommentModel> onCreateCell(int viewType) {
        return new ZoomReplyCellHolder(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any audio started from this screen's content once it leaves the foreground.
        SharedAudioPlayer.getInstance().pause();
    }

    public final void shareHomeworkPoster() {
        LoadingDialogs.show(this);
        // The literal 1 is passed with the homework id to the share request; the loading dialog
        // stays up until the callback runs.
        requestManager.requestShareInfo(requestTag, 1, homeworkId, new ServiceDataRequester.ModelCallback<TXEClassZoomShareModel>() {
            @Override
            public void onModelResult(RequestResult error, TXEClassZoomShareModel model, Object object) {
                // Skips all UI work, including dismissing the dialog, once the activity is no
                // longer active.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (error.code == 0L) {
                    // The share title follows this screen's type: homework title for 0, notice
                    // title otherwise.
                    TXEClassZoomShareActivity.launch(TXEClassZoomStudentHomeworkDetailActivity.this, type == 0 ?
                            getString(R.string.txe_class_zoom_share_homework_title) : getString(R.string.txe_class_zoom_share_notice_title), model.posterUrl);
                } else {
                    error.showError();
                }
            }
        }, null);
    }

    public final void loadStudentDetail() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        detailRequest = requestManager.requestStudent(requestTag, homeworkId, new ServiceDataRequester.ModelCallback<TXEClassZoomStudentModel>() {
            @Override
            public void onModelResult(RequestResult error, TXEClassZoomStudentModel model, Object object) {
                // On success the header is bound before the rows are replaced; on failure the list
                // shows the error code and message.
                if (error.code == 0L) {
                    bindStudentDetail(model);
                    listView.setAllData(model.comments);
                } else {
                    listView.showLoadError(TXEClassZoomStudentHomeworkDetailActivity.this, error.code, error.message);
                }
            }
        }, null);
    }

    public final void bindStudentDetail(final TXEClassZoomStudentModel student) {
        // The header binding exists only after onCreateHeaderView, so a response that arrives
        // earlier is ignored.
        if (student == null || binding == null) {
            return;
        }
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.GONE);
        binding.contentText.setText(student.user.name);

        binding.dateText.setText(student.time.toDisplayString());
        // Homework (type 0) shows the score area through showHomeworkScore; a notice hides both
        // score layouts.
        if (student.type == 0) {
            setCenterTitle(getString(R.string.txe_class_zoom_student_homework_detail));
            showHomeworkScore(student.status, student.score);
            binding.timeText.setText(getString(R.string.txe_class_zoom_homework_detail_item_title));
        } else {
            setCenterTitle(getString(R.string.txe_class_zoom_notice_comment_detail));
            binding.rootLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.timeText.setText(getString(R.string.txe_class_zoom_notification_detail_item_title));
        }

        // The separator and the section title are shown only when there is at least one comment.
        if (student.comments.size() > 0) {
            binding.separatorView.setVisibility(View.VISIBLE);
            binding.timeText.setVisibility(View.VISIBLE);
        } else {
            binding.separatorView.setVisibility(View.GONE);
            binding.timeText.setVisibility(View.GONE);
        }

        binding.teacherAvatarView.setVisibility(View.GONE);
        binding.avatarView.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(student.user.avatar, binding.avatarView, ImageHelper.createStudentHeadOptions());
        binding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opened depends on the student's user type; see openProfile.
                openProfile(student.user.type, student.user.id);
            }
        });

        binding.infoLayout.setVisibility(View.VISIBLE);
        updateCommentCount(student.commentNum);
        binding.commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with the current score, which is -1 when no score is shown.
                TXEClassZoomAddEditCommentActivity.startForHomework(TXEClassZoomStudentHomeworkDetailActivity.this, type, homeworkId, score);
            }
        });
        binding.replyCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHomeworkPoster();
            }
        });

        // No line limit, so the full submission text is shown.
        binding.commentView.setMaxTextLine(Integer.MAX_VALUE);
        binding.commentView.setTxContent(this);
        binding.commentView.setRichText(student.content, null);
        binding.commentView.setListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> viewList, List<TXMediaModel> mediaList, int positionInAll) {
                // The media list is copied into a new ArrayList before it is handed to the
                // browser.
                TXMediaBrowserActivity.launchWithTransition(TXEClassZoomStudentHomeworkDetailActivity.this, TXEClassZoomStudentHomeworkDetailActivity.this,
                        viewList, new ArrayList<TXMediaModel>(mediaList), positionInAll);
            }
        });
    }

    public final void showHomeworkScore(int status, int score) {
        // Status 1 counts as scored: a status of 1 with score 90 shows "90" and stores 90. Any
        // other status shows headerLayout instead and stores -1.
        if (status == 1) {
            binding.rootLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.likeCountText.setText(String.valueOf(score));
            this.score = score;
        } else {
            binding.rootLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            this.score = -1;
        }
    }

    // 相册查看
    @Override
    public void onMediaClick(List<View> viewList, List<TXMediaModel> mediaList, int positionInAll) {
        // Same browser launch as the header content uses, here for media tapped inside a comment
        // row.
        TXMediaBrowserActivity.launchWithTransition(this, this, viewList, new ArrayList<TXMediaModel>(mediaList), positionInAll);
    }

    @Override
    public void onTeacherAvatarClick(TXEClassZoomCommentModel comment) {
        // Either the comment or its user may be null; in that case the tap does nothing.
        if (comment != null) {
            TXEClassZoomUserModel user = comment.user;
            if (user != null) {
                openProfile(user.type, user.id);
            }
        }
    }

    public final void openProfile(int userType, long userId) {
        // Only user types 1 and 2 lead anywhere; any other type makes the tap do nothing.
        if (userType == 1) {
            ManagerFacade.restoreRecord(this, userId);
        } else if (userType == 2) {
            ManagerFacade.removeItem(this, userId);
        }
    }

    @Override
    public void onEditClick(final TXEClassZoomCommentModel commentModel) {
        if (commentModel == null) {
            return;
        }
        // Index 0 of the item array is edit and index 1 is delete; the checks below must follow
        // that order.
        ConfirmDialog.showItemsDialog(this, null, new String[]{getString(R.string.tx_edit), getString(R.string.tx_delete)}, new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int which) {
                if (which == 0) {
                    // The editor gets this screen's type and score along with the comment's id and
                    // current text.
                    TXEClassZoomAddEditCommentActivity.startForComment(TXEClassZoomStudentHomeworkDetailActivity.this, type, commentModel.id, score, commentModel.content, TXEClassZoomStudentHomeworkDetailActivity.this);
                } else if (which == 1) {
                    confirmDeleteComment(commentModel);
                }
            }
        });
    }

    public final void confirmDeleteComment(final TXEClassZoomCommentModel commentModel) {
        if (commentModel == null) {
            return;
        }
        // Cancel only closes the dialog; confirm closes it and then starts the delete.
        ConfirmDialog.showConfirmDialog(this, null, getString(R.string.tx_view_comment_confirm_delete),
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        deleteComment(commentModel);
                    }
                });
    }

    public final void deleteComment(final TXEClassZoomCommentModel commentModel) {
        // A delete still in flight is cancelled so that only the newest one updates the list.
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
        LoadingDialogs.show(this);
        deleteRequest = requestManager.requestHomeworkStatus(requestTag, commentModel.id, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult error, Object object) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (error.code == 0L) {
                    ToastUtil.showShortText(getString(R.string.tx_delete_success));
                    listView.removeData(commentModel);
                    // Decrements the stored count: 3 becomes 2, and 1 becomes 0, which shows the
                    // plain label.
                    updateCommentCount(commentCount - 1);
                    // Lets other screens know that a comment was removed.
                    EventUtils.postEvent(new CommentDeletedEvent());
                } else {
                    error.showErrorOrDefault(getString(R.string.tx_delete_fail));
                }
            }
        }, null);
    }

    public final void updateCommentCount(int count) {
        commentCount = count;
        // Zero or a negative count shows the plain comment label instead of a number.
        if (count > 0) {
            binding.commentCountText.setText(getString(R.string.txe_class_zoom_comment_count, count));
        } else {
            binding.commentCountText.setText(R.string.txe_class_zoom_comment);
        }
    }

    public void onEventMainThread(CommentEditedEvent event) {
        if (event == null) {
            return;
        }
        // Only homework shows a score; an edit event marks it as scored with the event's score.
        if (type == 0) {
            showHomeworkScore(1, event.score);
        }
        // Finds the edited comment by id and patches its text in place; it stops at the first
        // match, and no row changes if none matches.
        for (TXEClassZoomCommentModel comment : listView.getAllData()) {
            if (comment.id == event.commentId) {
                comment.content = event.content;
                listView.updateData(comment);
                break;
            }
        }
    }

    public void onEventMainThread(TimestampedValue value) {
        if (value == null) {
            return;
        }
        // Reacts only when the value's timestamp equals this screen's homework id.
        if (value.timestamp == homeworkId) {
            showContent();
        }
    }
}
