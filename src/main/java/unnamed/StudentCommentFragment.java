/*
 * Shows a paged list of comments for one student, in normal or growth mode, and handles per-row
 * actions: poster sharing, editing, deleting, flag toggles and call recording loads. updateFilter
 * sets the student context and calls onRefresh, which resets pageIndex to 1 and calls loadPage.
 * Page 1 results are merged by fetchComments before replacing the list; later pages are appended.
 * Edits come back through an EventBus key registered per edited comment, and each successful
 * change posts CommentChangedEvent. The three managers are fetched in initViews and must exist
 * before any load.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCallInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCEditCommentResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCommentListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.poster.TXSharePosterActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentFragment extends BaseListFragment2<TXCCommentModel> implements CommentItemHolder.CommentActionListener {
    public ClassService commentListManager;
    public CommentRepository commentEditManager;
    public CallInfoLoader callRecordManager;
    /**
     * -1 means no student has been chosen yet; onRefresh does nothing while studentId holds this
     * value.
     */
    public long studentId = -1;
    public long lessonId = -1;
    public String studentAvatarUrl;
    public String studentName;
    public TXCrmModelConst.StudentType studentType;
    public boolean isGrowthMode;
    public View commentView;
    /**
     * Key of the currently registered edit callback. It is unregistered before a new one is
     * registered and again on destroy, so this fragment keeps at most one edit callback live.
     */
    public String editEventKey;
    /**
     * Returned by isPopupEnabled; it is set only through updateFilter, never from page results.
     */
    public boolean hasMore = true;
    /**
     * The next page to request. loadPage sends it, and the success callback sets it to the
     * requested page plus one, so after page 1 succeeds it becomes 2.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @Override
    public int getListViewId() {
        return R.id.tx_student_comment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tx_fragment_student_comment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentView = view.findViewById(R.id.tx_comment_view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEvent in onDestroy; this registration is what delivers
        // CommentListRefreshEvent to onEventMainThread.
        EventUtils.registerEvent(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // All three managers come from the PresenterFactory for this fragment. loadPage,
        // fetchComments and the action handlers dereference them, so they are null until initViews
        // has run.
        commentListManager = PresenterFactory.getInstance(this).getMemberManager();
        commentEditManager = PresenterFactory.getInstance(this).getGroupManager();
        callRecordManager = PresenterFactory.getInstance(this).getChatManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // editEventKey may still be null here if no comment was edited during this fragment's
        // life.
        EventBus.getInstance().unregister(editEventKey);
        EventUtils.unRegisterEvent(this);
    }

    @Override
    public CellHolder<TXCCommentModel> onCreateCell(int i) {
        // Consult students get cells built with true as the third argument; every other type,
        // including null, gets false.
        if (studentType == TXCrmModelConst.StudentType.CONSULT)
            return new CommentItemHolder(this, this, true, isGrowthMode);
        else
            return new CommentItemHolder(this, this, false, isGrowthMode);
    }

    /**
     * Builds a TXSharePosterModel from the comment and opens the poster screen. Type 2 comments
     * take the student, teacher, score, audio and images from the nested comment, and set
     * isStudent2Teacher when it was not written by a teacher. Other comments use this fragment's
     * student name and avatar, the creator as teacher, no score, and image URLs split from the
     * comma-separated urls string.
     */
    @Override
    public void onEdit(TXCCommentModel comment) {
        if (getActivity() == null || comment == null) return;
        TXSharePosterModel shareModel = new TXSharePosterModel();
        if (comment.getType() == 2) {
            // Without the nested comment there is nothing to fill, so the poster screen is not
            // opened.
            if (comment.comment == null) return;

            shareModel.type = 1;
            shareModel.isStudent2Teacher = !comment.comment.isFromTeacher();
            shareModel.studentName = comment.comment.student.name;
            shareModel.studentAvatarUrl = comment.comment.student.avatarUrl;
            shareModel.teacherName = comment.comment.teacher.name;
            int score = comment.comment.score;
            shareModel.score = score;
            // The score is shown only when positive; for example, 0 hides it and 4 shows it.
            shareModel.isShowScore = score > 0;
            shareModel.shareUrl = comment.shareQrUrl;
            shareModel.content = comment.comment.content;
            shareModel.audioSeconds.add(comment.comment.audio.getLength());
            if (!comment.comment.images.isEmpty()) {
                shareModel.imageUrls = new ArrayList<>();
                for (TXMediaModel image : comment.comment.images) {
                    shareModel.imageUrls.add(image.getUrl());
                }
            }

            if (!comment.videos.isEmpty()) {
                shareModel.videoCoverUrls = new ArrayList<>();
                for (TXMediaModel video : comment.videos) {
                    shareModel.videoCoverUrls.add(video.getCoverUrl());
                }
            }
        } else {
            shareModel.type = 0;
            shareModel.isStudent2Teacher = false;
            shareModel.studentName = studentName;
            shareModel.studentAvatarUrl = studentAvatarUrl;
            shareModel.teacherName = comment.creator.name;
            shareModel.score = 0;
            shareModel.isShowScore = false;
            shareModel.shareUrl = comment.shareQrUrl;
            shareModel.content = comment.content;

            shareModel.audioSeconds.add(comment.seconds);
            if (!TextUtils.isEmpty(comment.urls)) {
                shareModel.imageUrls = new ArrayList<>();
                // For example, urls "a,b" yields two image entries; an empty or null string leaves
                // imageUrls unset.
                for (String url : comment.urls.split(",")) {
                    shareModel.imageUrls.add(url);
                }
            }

            if (!comment.videos.isEmpty()) {
                shareModel.videoCoverUrls = new ArrayList<>();
                for (TXMediaModel video : comment.videos) {
                    shareModel.videoCoverUrls.add(video.getCoverUrl());
                }
            }
        }
        TXSharePosterActivity.start(this, shareModel);
    }

    /**
     * Opens the add/edit comment screen for this comment, after registering an EventBus callback
     * under a key built from its commentId, for example "TXComment_edit_42" for id 42. That
     * callback applies the edited result to the row.
     */
    @Override
    public void onDelete(final TXCCommentModel comment) {
        if (getActivity() == null || comment == null) return;
        // The previous key is dropped first, so an older edit callback can no longer update its
        // row.
        EventBus.getInstance().unregister(editEventKey);
        editEventKey = "TXComment_edit_" + comment.commentId;
        EventBus.getInstance().register(editEventKey, new EventBus.ContentCallback() {
            @Override
            public void onEvent(String key, Object content) {
                TXCCommentModel commentModel = (TXCCommentModel) content;
                // In growth mode, a result with growthComments 0 removes the row. Otherwise the
                // result's fields are copied into the existing list object, so refreshItem redraws
                // that same instance.
                if (isGrowthMode && commentModel.growthComments == 0)
                    mListView.removeItem(comment);
                else {
                    TXCCommentModel model = comment;
                    model.commentId = commentModel.commentId;
                    model.isDraft = commentModel.isDraft;
                    model.content = commentModel.content;
                    model.createTime = commentModel.createTime;
                    model.urls = commentModel.urls;
                    model.storageIds = commentModel.storageIds;
                    model.soundId = commentModel.soundId;
                    model.soundUrl = commentModel.soundUrl;
                    model.videos = commentModel.videos;
                    model.callStatus = commentModel.callStatus;
                    model.commentType = commentModel.commentType;
                    model.isMobile = commentModel.isMobile;
                    model.creator = commentModel.creator;
                    model.downLoadStatus = commentModel.downLoadStatus;
                    model.notifyColleague = commentModel.notifyColleague;
                    model.comment = commentModel.comment;
                    model.growthComments = commentModel.growthComments;
                    model.isSystem = commentModel.isSystem;
                    model.notifyParents = commentModel.notifyParents;
                    model.origin = commentModel.origin;
                    model.recordStats = commentModel.recordStats;
                    model.studentType = commentModel.studentType;
                    model.seconds = commentModel.seconds;
                    model.sharePosterUrl = commentModel.sharePosterUrl;
                    // type is forced to 1 rather than copied from the result.
                    model.type = 1;
                    model.videoTxStorageIds = commentModel.videoTxStorageIds;
                    model.draftStudent = commentModel.draftStudent;
                    mListView.refreshItem(model);
                }
                EventUtils.postEvent(new CommentChangedEvent(isGrowthMode));
            }
        });

        TXCAddEditCommentActivity.start(this, studentId, studentAvatarUrl, studentName, comment, editEventKey, studentType, isGrowthMode);
    }

    @Override
    public void onRecordClick(final TXCCommentModel comment) {
        if (getActivity() == null || comment == null) return;
        // The row is first redrawn in the in-progress state. After the request it becomes Finish,
        // with the returned url and duration, or TryAgain when the code is nonzero or the url is
        // empty.
        comment.recordStats = TXCrmModelConst.RecordStats.Ing;
        mListView.replaceItem(comment, comment);
        callRecordManager.loadCallInfo(getActivity(), comment.soundId, new Callbacks.ItemCallback<TXCCallInfoModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXCCallInfoModel item, Object origin) {
                if (rt.code == 0 && !TextUtils.isEmpty(item.url)) {
                    comment.recordStats = TXCrmModelConst.RecordStats.Finish;
                    comment.seconds = item.duration;
                    comment.soundUrl = item.url;
                    mListView.refreshItem(comment);
                } else {
                    comment.recordStats = TXCrmModelConst.RecordStats.TryAgain;
                    mListView.refreshItem(comment);
                }
            }
        }, null);
    }

    @Override
    public void onLoadMore(TXCCommentModel o) {
        loadPage();
    }

    @Override
    public void onRefresh() {
        // Nothing loads until updateFilter supplies a student id.
        if (studentId == -1) return;
        pageIndex = 1;
        loadPage();
    }


    @Override
    public void onPoster(TXCCommentModel comment) {
        if (getActivity() == null || comment == null) return;
        if (comment.isDraft) {
            mListView.removeItem(comment);
            commentEditManager.saveDraft(comment);
            EventUtils.postEvent(new CommentChangedEvent(isGrowthMode));
        } else {
            // 检查删除权限
            if (studentType == TXCrmModelConst.StudentType.CONSULT) {
                if (!TXAccountManager.getInstance().hasPermission(243L)) {
                    ToastUtil.showShortResId(getActivity(), R.string.permission_invalid);
                    return;
                }
            } else if (studentType == TXCrmModelConst.StudentType.ROSTER) {
                if (!TXAccountManager.getInstance().hasPermission(247L)) {
                    ToastUtil.showShortResId(getActivity(), R.string.permission_invalid);
                    return;
                }
            }

            AlertDialogHelper.showDialog(getActivity(), null, getString(R.string.crm_dialog_confirm_delete),
                    getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(AlertDialogHelper helper) {
                            helper.dismiss();
                        }
                    },
                    getString(R.string.tx_confirm), new DeleteConfirmListener(this, comment));
        }
    }

    @Override
    public void onImageClick(List<View> initViews, ArrayList<TXMediaModel> mediaList, int selected) {
        TXMediaBrowserActivity.launchWithTransition(getActivity(), this, initViews, mediaList, selected);
    }

    /**
     * Each of the four flag handlers writes 1 or 0 into the comment object itself and passes it to
     * submitComment, which sends it and then redraws or removes the row.
     */
    @Override
    public void onSetNotifyParents(TXCCommentModel comment) {
        comment.notifyParents = 1;
        submitComment(comment);
    }

    @Override
    public void onCancelNotifyParents(TXCCommentModel comment) {
        comment.notifyParents = 0;
        submitComment(comment);
    }

    @Override
    public void onSetGrowthComment(TXCCommentModel comment) {
        comment.growthComments = 1;
        submitComment(comment);
    }

    @Override
    public void onCancelGrowthComment(TXCCommentModel comment) {
        comment.growthComments = 0;
        submitComment(comment);
    }

    @Override
    public boolean isPopupEnabled() {
        return hasMore;
    }

    public final void loadPage() {
        // The current pageIndex is also passed as the origin, so the callback reads back which
        // page it requested even if pageIndex has changed since.
        commentListManager.fetchPage(this, studentType, studentId, isGrowthMode, pageIndex, pageSize, new Callbacks.ItemCallback<TXCommentListDataModel>() {
            @Override
            public void onModelResult(RequestResult rt,
                                      TXCommentListDataModel model, Object origin) {
                if(rt.code == 0 && model != null && model.list != null){
                    int originIndex = (int) origin;
                    // Page 1 replaces the whole list after merging; any later page is appended.
                    if(originIndex == 1){
                        fetchComments(model.list);
                    }else{
                        mListView.appendData(model.list);
                    }
                    // For example, a successful page 3 sets pageIndex to 4.
                    pageIndex = originIndex+1;
                } else{
                    int originIndex = (int) origin;
                    // A failure on page 1 shows the refresh error state; a failure on a later page
                    // shows the load-more error.
                    if(originIndex == 1){
                        mListView.showRefreshError(getContext(), rt.code, rt.message);
                    }else{
                        mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                    }
                }
            }
        }, pageIndex);
    }

    /**
     * 获取新增的回访列表，然后添加到回访列表中
     */
    public final void fetchComments(final List<TXCCommentModel> comments) {
        // Comments returned by listCommentsByOwner are inserted ahead of the server page. The list
        // is set whether or not that call returns any.
        commentEditManager.listCommentsByOwner(studentId, isGrowthMode, new Callbacks.ListCallback<TXCCommentModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXCCommentModel> data, Object extra) {
                if (data != null && data.size() > 0)
                    comments.addAll(0, data);
                mListView.setAllData(comments);

            }
        });
    }


    /**
     * Hides the list and shows commentView in its place.
     */
    public void showCommentView(Context cxt, long studentId, String userType) {
        mListView.setVisibility(View.GONE);
        commentView.setVisibility(View.VISIBLE);
    }

    /**
     * Overwrites the student context and reloads from page 1 through onRefresh; a studentId of -1
     * leaves the list unloaded.
     */
    public void updateFilter(TXCrmModelConst.StudentType type, long studentId, long lessonId, String studentAvatarUrl, String studentName, boolean growthMode, boolean hasMore) {
        this.studentType = type;
        this.studentId = studentId;
        this.lessonId = lessonId;
        this.studentAvatarUrl = studentAvatarUrl;
        this.studentName = studentName;
        this.studentAvatarUrl = studentAvatarUrl;
        this.isGrowthMode = growthMode;
        this.hasMore = hasMore;
        onRefresh();
    }

    public void onEventMainThread(CommentListRefreshEvent ev) {
        // Refresh events are ignored in growth mode.
        if (ev == null || isGrowthMode) return;
        onRefresh();
    }

    /**
     * Sends the comment through editComment while a progress dialog is shown. On success it copies
     * the new poster and QR URLs into the comment, removes the row in growth mode when
     * growthComments is 0 or redraws it otherwise, then posts CommentChangedEvent.
     */
    public void submitComment(final TXCCommentModel comment) {
        if (getActivity() == null || comment == null) return;

        LoadingDialogs.show(getActivity(), getString(R.string.consult_progress_title));
        commentEditManager.editComment(this, comment.commentId, comment, new Callbacks.ItemCallback<TXCEditCommentResultModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXCEditCommentResultModel model, Object extra) {
                // If the fragment is no longer active, the callback returns before dismissing the
                // dialog.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (rt.code == 0) {
                    comment.sharePosterUrl = model.sharePosterUrl;
                    comment.shareQrUrl = model.shareQrUrl;
                    if (isGrowthMode && comment.growthComments == 0) {
                        mListView.removeItem(comment);
                    } else {
                        mListView.refreshItem(comment);
                    }

                    EventUtils.postEvent(new CommentChangedEvent(isGrowthMode));
                } else {
                    rt.handleError();
                }
            }
        }, null);
    }
}
