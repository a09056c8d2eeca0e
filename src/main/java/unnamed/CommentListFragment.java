/*
 * Shows a student's comment records in a list that holds two record kinds, type 1 and type 2, and
 * pages them from a server using a cursor of the last known id of each kind. onRefresh and
 * onLoadMore both go through loadComments; the shared refreshing flag chooses between empty
 * cursors and cursors taken from the list, and it also chooses how the result is merged. Edits
 * happen in other screens opened with request codes 2001–2003. onActivityResult turns their
 * results into CommentItem events, which come back through onEventMainThread to patch rows in
 * place or to trigger a full refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentRecordRequestModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.poster.TXSharePosterActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends StudentCommentFragment implements CommentCell.Listener {

    /**
     * This object is passed as the tag of every list request, and it is set to null in onDestroy.
     */
    public Object lock = new Object();
    /**
     * Only one list request is tracked; loadComments cancels the previous one before starting
     * another.
     */
    public RequestHandle pendingRequest;
    /**
     * Set to true by onRefresh and cleared only after a successful result, so a failed refresh
     * keeps later loads in refresh mode.
     */
    public boolean refreshing;

    public static CommentListFragment newInstance(CampusContext context) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle param = new Bundle();
        CampusUtils.putCampusToBundle(param, context);
        fragment.setArguments(param);
        return fragment;
    }

    /**
     * Each cursor starts at -1, which means no cursor. When not refreshing, the list is scanned
     * from the end so that each cursor takes the newest item of its kind. For example, with [t1
     * commentId 5, t2 comment.id 8, t1 commentId 9]: i=2 sets the type 1 cursor to 9, i=1 sets the
     * type 2 cursor to 8, and i=0 hits the break. Type 1 reads commentId while type 2 reads
     * comment.id.
     */
    private void loadComments() {
        TXCStudentRecordRequestModel latestCM = new TXCStudentRecordRequestModel();
        latestCM.id = -1L;
        latestCM.type = 1;

        TXCStudentRecordRequestModel latestRM = new TXCStudentRecordRequestModel();
        latestRM.id = -1L;
        latestRM.type = 2;

        if (!refreshing) {
            List<TXCCommentModel> datas = mListView.getAllData();
            if (datas != null && !datas.isEmpty()) {
                for (int i = datas.size() - 1; i >= 0; --i) {
                    TXCCommentModel cml = datas.get(i);
                    if (latestCM.id == -1L && cml.getType() == 1) {
                        latestCM.id = cml.commentId;
                    } else if(latestRM.id == -1L && cml.getType() == 2) {
                        latestRM.id = cml.comment.id;
                    } else if(latestCM.id > 0L && latestRM.id > 0L){
                        break;
                    }
                }
            }
        }

        List<TXCStudentRecordRequestModel> rs = new ArrayList<>();
        rs.add(latestCM);
        rs.add(latestRM);
        // Both cursors are always sent as a JSON array with type 1 first, even when one is still
        // -1.
        String recordStr = JsonUtils.toJson(rs);


        // Cancelling here keeps a late response for an older cursor from being merged after the
        // newer request starts.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        ServiceDataRequester.ListCallback<TXCCommentModel> listCallback = new ServiceDataRequester.ListCallback<TXCCommentModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXCCommentModel> list, Object o) {
                // Results that arrive after the fragment is no longer active are dropped without
                // touching the list.
                if (!isActive()) {
                    return;
                }

                // The callback's extra argument is cast straight to boolean, so it must carry the
                // boolean given as the last argument of the request.
                boolean isLoadMore = (boolean) o;
                // A status of 0 with a non-null list counts as success; any other status, or a
                // null list, goes to the error branch.
                if (0 == response.a && list != null) {
                    // When the flag is true, the page goes through loadPreviousComments, which
                    // replaces the whole list. Otherwise the page is appended to the rows already
                    // shown.
                    if (isLoadMore) {
                        loadPreviousComments(list);
                    } else {
                        mListView.appendData(list);
                    }
                    refreshing = false;
                } else {
                    // The error style follows the same flag: a refresh error is shown when it is
                    // true, a load-more error otherwise.
                    if (isLoadMore) {
                        mListView.showRefreshError(getContext(), response.a, response.b);
                    } else {
                        mListView.showLoadMoreError(getContext(), response.a, response.b);
                    }
                }
            }
        };

        // Growth mode only switches which manager call is used; both calls get the same tag,
        // cursors, callback and flag.
        if (isGrowthMode) {
            pendingRequest = commentListManager.requestGrowthComments(lock, studentId, recordStr, listCallback, refreshing);
        } else {
            pendingRequest = commentListManager.requestComments(lock, studentId, recordStr, listCallback, refreshing);
        }
    }

    /**
     * Fetches the earlier comments for this student and lesson, then inserts them before the given
     * page, which mutates the caller's list. For example, page [A, B] plus previous [X] gives [X,
     * A, B]. The response status is not checked, so on a null or empty result the page alone
     * replaces the list data.
     */
    public final void loadPreviousComments(final List<TXCCommentModel> comments) {
        commentEditManager.listComments(this, studentId, lessonId, isGrowthMode, new ServiceDataRequester.ListCallback<TXCCommentModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXCCommentModel> previousComments, Object isLoadMore) {
                if (previousComments != null && previousComments.size() > 0) {
                    comments.addAll(0, previousComments);
                }
                mListView.setAllData(comments);
            }
        });
    }

    @Override
    public int getItemViewType(@Nullable TXCCommentModel data) {
        // Null rows are treated as type 1, and onCreateCell maps type 1 to CommentItemHolder and
        // every other type to CommentCell.
        return data == null ? 1 : data.getType();
    }

    @Override
    public void onVideoClick(TXMediaModel model) {
        // Remote cover and video URLs are preferred, and the local cover and file paths are used
        // when those are empty.
        String thumbnail = StringUtils.isNotEmpty(model.getCoverUrl()) ? model.getCoverUrl() : model.getCoverPath();
        String path = StringUtils.isNotEmpty(model.getUrl()) ? model.getUrl() : model.getFilePath();
        TXVideoPlayerActivity.startLocalVideoPlayer(this, path, thumbnail, model.getFileSize());
    }

    /**
     * Reads the edited comment from the "intent.data" JSON extra. If parsing yields null, no event
     * is posted. isMarked goes into checked, which onEventMainThread treats as the draft flag.
     */
    public final void postEditResult(Intent data, boolean isMarked) {
        TXCommentModel commentModel = JsonUtils.fromJson(data.getStringExtra("intent.data"), TXCommentModel.class);
        if (commentModel == null) {
            return;
        }
        CommentItem commentItem = new CommentItem();
        commentItem.checked = isMarked;
        commentItem.comment = commentModel;
        EventUtils.postEvent(commentItem);
    }

    @Override
    public void openEditor(TXCCommentModel itemModel) {
        TXCommentModel commentModel = itemModel.comment;
        // 2003: edit draft comment, 2002: edit comment
        if (commentModel.isDraft) {
            // Draft edits use request code 2003, so their result reaches postEditResult with
            // isMarked true and is later applied by updateDraftComment.
            CommentActions.shareComment(this, this, commentModel.classModel.id, commentModel.lesson.id, commentModel, 2003);
        } else {
            CommentActions.shareComment(this, this, commentModel.classModel.id, commentModel.lesson.id, commentModel, 2002);
        }
    }

    /**
     * Matches rows by comment id and updates every match, with no early return. A score of 0 or
     * less leaves the old score in place. createTime is overwritten with the incoming updateTime.
     */
    public final void updateSavedComment(TXCommentModel commentModel) {
        List<TXCCommentModel> models = mListView.getAllData();
        for (TXCCommentModel cm : models) {
            TXCommentModel oldCommentModel = cm.comment;
            if (oldCommentModel.id == commentModel.id) {
                oldCommentModel.type = commentModel.type;
                if (commentModel.score > 0)
                    oldCommentModel.score = commentModel.score;
                oldCommentModel.content = commentModel.content;
                oldCommentModel.images = commentModel.images;
                oldCommentModel.audio = commentModel.audio;
                oldCommentModel.videos = commentModel.videos;
                oldCommentModel.sharePosterUrl = commentModel.sharePosterUrl;
                oldCommentModel.shareQrUrl = commentModel.shareQrUrl;
                oldCommentModel.updateTime = commentModel.updateTime;
                oldCommentModel.createTime = commentModel.updateTime;
                mListView.refreshItem(cm);
            }
        }
    }

    @Override
    public void onSaveDraft(TXCCommentModel itemModel) {
        if (itemModel.comment.isDraft) {
            saveDraft(itemModel);
        }
    }

    /**
     * Only draft rows are considered. They are matched by lesson id and student userId rather than
     * by comment id, and only the first match is updated. The id and the draft flag are taken from
     * the incoming model.
     */
    public final void updateDraftComment(TXCommentModel commentModel) {
        List<TXCCommentModel> models = mListView.getAllData();
        for (TXCCommentModel cm : models) {
            TXCommentModel oldCommentModel = cm.comment;
            if (!oldCommentModel.isDraft) {
                continue;
            }
            if (oldCommentModel.lesson.id == commentModel.lesson.id &&
                    oldCommentModel.student.userId == commentModel.student.userId) {
                oldCommentModel.id = commentModel.id;
                oldCommentModel.type = commentModel.type;
                oldCommentModel.isDraft = commentModel.isDraft;
                if (commentModel.score > 0)
                    oldCommentModel.score = commentModel.score;
                oldCommentModel.content = commentModel.content;
                oldCommentModel.images = commentModel.images;
                oldCommentModel.audio = commentModel.audio;
                oldCommentModel.videos = commentModel.videos;
                // Both timestamps take the incoming updateTime.
                oldCommentModel.createTime = oldCommentModel.updateTime = commentModel.updateTime;
                oldCommentModel.classModel = commentModel.classModel;
                oldCommentModel.editStatus = commentModel.editStatus;
                oldCommentModel.shareQrUrl = commentModel.shareQrUrl;
                oldCommentModel.sharePosterUrl = commentModel.sharePosterUrl;
                mListView.refreshItem(cm);
                return;
            }
        }
    }

    public final void refreshList4() {
        onRefresh();
    }

    @Override
    public void openStudentRecord(TXCCommentModel itemModel) {
        TXCommentModel commentModel = itemModel.comment;
        // A successful reply from this screen returns as request code 2001, which posts an empty
        // CommentItem and so refreshes the whole list.
        CommentActions.replyComment(this, this, commentModel.classModel.id, commentModel.lesson.id, commentModel.student.userId, commentModel.id, commentModel.student.name, 2001);
    }

    @Override
    public void onMediaBrowse(List<View> ivS, List<TXMediaModel> models, int index) {
        // The media models are copied into a new ArrayList before they are handed to the browser.
        TXMediaBrowserActivity.launchWithTransition(getActivity(), this, ivS, new ArrayList<>(models), index);
    }

    @Override
    public void onDelete(TXCCommentModel itemModel) {
        super.onDelete(itemModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 comes from openStudentRecord; 2002 and 2003 come from openEditor for saved and
        // draft comments. Other codes, and results other than RESULT_OK, are ignored.
        switch (requestCode) {
            case 2001: {
                if (resultCode == Activity.RESULT_OK) {
                    // This event has a null comment and checked false, so onEventMainThread takes
                    // the refreshList4 path.
                    EventUtils.postEvent(new CommentItem());
                }
                break;
            }
            case 2002: {
                if (resultCode == Activity.RESULT_OK) {
                    postEditResult(data, false);
                }
                break;
            }
            case 2003: {
                if (resultCode == Activity.RESULT_OK) {
                    postEditResult(data, true);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public CellHolder<TXCCommentModel> onCreateCell(int viewType) {
        // Type 1 rows get the full comment item holder; all other types get CommentCell.
        if (viewType == 1) {
            return new CommentItemHolder(this, this, false, isGrowthMode);
        }
        return new CommentCell(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so its callback is not delivered after destruction.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        lock = null;
    }

    /**
     * checked selects the draft path, and that path passes the comment on without a null check. On
     * the saved path, a null comment means a full refresh.
     */
    public void onEventMainThread(CommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        boolean isDraft = commentItem.checked;
        TXCommentModel commentModel = commentItem.comment;

        if (isDraft) {
            updateDraftComment(commentModel);
        } else {
            if (commentModel != null) {
                updateSavedComment(commentModel);
            } else {
                refreshList4();
            }
        }
    }

    @Override
    public void onRefresh() {
        // No request is made until a positive studentId is set, and refreshing stays unchanged in
        // that case.
        if (studentId <= 0) {
            return;
        }
        refreshing = true;
        loadComments();
    }

    @Override
    public void onLoadMore(TXCCommentModel itemModel) {
        // The clicked item is not used; the cursors come from the list, unless a refresh is still
        // pending.
        loadComments();
    }

    public void onEventMainThread(RefreshEvent event) {
        // Refresh events are ignored in growth mode.
        if (event == null || isGrowthMode) {
            return;
        }
        onRefresh();
    }

    @Override
    public void sharePoster(TXCCommentModel itemModel) {
        if (itemModel == null || itemModel.comment == null) {
            return;
        }
        TXSharePosterModel model = new TXSharePosterModel();
        model.type = 1;
        // The direction flag is the inverse of whether the comment came from a teacher.
        model.isStudent2Teacher = !itemModel.comment.isFromTeacher();
        model.studentName = itemModel.comment.student.name;
        model.studentAvatarUrl = itemModel.comment.student.avatarUrl;
        model.teacherName = itemModel.comment.teacher.name;
        model.score = itemModel.comment.score;
        model.shareUrl = itemModel.comment.shareQrUrl;
        model.content = itemModel.comment.content;
        model.audioSeconds.add(itemModel.comment.audio.getLength());
        // The score is shown only when it is positive.
        model.isShowScore = itemModel.comment.score > 0;
        // Image and video URL lists are built only when the comment has media; otherwise the
        // model's own defaults stay.
        if (!itemModel.comment.images.isEmpty()) {
            model.imageUrls = new ArrayList<>();
            for (TXMediaModel image : itemModel.comment.images) {
                model.imageUrls.add(image.getUrl());
            }
        }
        if (!itemModel.comment.videos.isEmpty()) {
            model.videoCoverUrls = new ArrayList<>();
            for (TXMediaModel image : itemModel.comment.videos) {
                model.videoCoverUrls.add(image.getCoverUrl());
            }
        }
        TXSharePosterActivity.start(this, model);
    }

    /**
     * The row is updated in the list first, and then the draft is handed to commentEditManager to
     * save.
     */
    public final void saveDraft(TXCCommentModel itemModel) {
        mListView.updateItem(itemModel);
        commentEditManager.saveDraft(itemModel);
    }
}
