/*
 * Shows the blackboard videos of one target in a three-column grid and keeps the server's list in
 * step with local changes. Videos load through api.getVideos. Deleting, reordering in manage mode
 * and adding an uploaded video each send the full comma-separated list of positive ids to
 * api.saveVideos. Deletions and additions reach the adapter only after a success code. An upload
 * goes from the picker to onActivityResult, to uploadMedia with a progress dialog, then to
 * appendMediaAndSync. onDestroy cancels the pending request handles, and every request callback
 * returns early once isActive() is false.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardVideoModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.blackboard.TXWLBlackboardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestHandle;

public class BlackboardVideoFragment extends TxBaseFragment implements View.OnClickListener,
        BlackboardVideoAdapter.DeleteListener, BlackboardVideoAdapter.ItemClickListener {

    /**
     * Static, so all instances of this fragment share it. It guards only the building and sending
     * of saveVideos requests, not their callbacks.
     */
    public static final Object LOCK = new Object();
    // mode: 0 view, 1 manage (drag to reorder)
    public int editMode = 0;
    /**
     * Each handle is kept so onDestroy can cancel it. loadVideos and uploadMedia also cancel their
     * own earlier request before starting a new one.
     */
    public RequestHandle loadCall;
    public RequestHandle deleteCall;
    /**
     * Shared by saveVideoOrder and appendMediaAndSync, so whichever runs last replaces the handle
     * that onDestroy will cancel.
     */
    public RequestHandle sortCall;
    public RequestHandle uploadCall;
    /**
     * Passed with every request and cleared in onDestroy.
     */
    public Object requestTag = new Object();

    public MediaUploader dataSource;
    public ChatManager api;

    // param
    public long targetId;
    /**
     * A value of 2 blocks uploading and playback and shows the please-stop toast.
     */
    public int recordStatus;

    public ListPanelBinding binding;

    public View retryView;
    public View loadingView;
    public View emptyView;

    public GridLayoutManager layoutManager;
    public BlackboardVideoAdapter adapter;

    //upload
    public UploadProgressDialog uploadDialog;

    /**
     * Refreshed from adapter.getItemCount() after each successful load, delete or append. It
     * drives the 20-video cap in onClick and updateEmptyViews.
     */
    public int videoCount;

    /**
     * The argument keys written here are the ones onActivityCreated reads back into targetId and
     * recordStatus.
     */
    public static BlackboardVideoFragment newInstance(long id, int status, CampusContext campusContext) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", id);
        bundle.putInt("intent.record.status", status);
        BlackboardVideoFragment fragment = new BlackboardVideoFragment();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.txwl_fragment_blackboard_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dataSource = CampusServiceFactory.getInstance(this).getUploadService();
        api = ChatManager.getInstance(this);

        binding.tvUpload.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getLong("intent.id");
            recordStatus = bundle.getInt("intent.record.status");
        }

        // The fragment is passed as the adapter's delete and item-click listener.
        adapter = new BlackboardVideoAdapter(BlackboardVideoFragment.this, this, this);
        layoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Drag callback; isLongPressDragEnabled() allows dragging only in manage mode, and each move is applied to the
        // adapter right away, so the server sees the new order only when saveVideoOrder runs.
        new VideoDragHelper(new ItemTouchCallbackBase(51, 0) {
            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder,
                                    int fromPos, RecyclerView.ViewHolder dstHolder, int toPos,
                                    int newX, int newY) {
                super.onMoved(recyclerView, srcHolder, fromPos, dstHolder, toPos, newX, newY);
                // Positions are read from the holders and passed to adapter.moveItem, so the
                // adapter's list order follows each drag step.
                int src = srcHolder.getAdapterPosition();
                int dst = dstHolder.getAdapterPosition();
                adapter.moveItem(src, dst);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return editMode == 1;
            }
        }).attachToRecyclerView(binding.recyclerView);

        // When a list was saved under "intent.data", it is shown without a network load.
        // loadingView is already set here because onViewCreated runs first.
        if (savedInstanceState != null) {
            List<TXWLBlackboardVideoModel> videos = (List<TXWLBlackboardVideoModel>)savedInstanceState.getSerializable("intent.data");
            if (videos != null) {
                adapter.setVideos(videos);
                videoCount = videos.size();
                loadingView.setVisibility(View.GONE);
                updateEmptyViews();
                return;
            }
        }
        loadVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001: the video picker started in onClick
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Returns null when no usable video came back, and then nothing is uploaded.
            TXVideoModel video = VideoPickerUtil.getVideoFromIntent(data);
            if (video == null) {
                return;
            }

            TXMediaModel model = new TXMediaModel();
            model.setFilePath(video.getFilePath());
            model.setFileSize(video.getFileSize());
            model.setCoverPath(video.getCoverPath());
            model.setDuration(video.getDuration());
            model.setWidth(video.getWidth());
            model.setHeight(video.getHeight());
            // Type 2 is the same type given to the TXMediaModel built for a video in onItemClick.
            model.setType(2);

            uploadMedia(model);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upload) {
            if (recordStatus == 2) {
                ToastUtil.showShortText(getContext(), getString(R.string.txwl_audio_please_stop));
                return;
            }
            // at most 20 videos
            if (20 - videoCount == 0) {
                ConfirmDialog.showOneButton(getContext(), null,
                        getString(R.string.txwl_blackboard_max_video_tip),
                        getString(R.string.txwl_i_kown),
                        new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            } else {
                VideoPickerUtil.pickVideoFromFragment(BlackboardVideoFragment.this, this, 1001);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps late responses from reaching a destroyed fragment.
        if (loadCall != null) {
            loadCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (sortCall != null) {
            sortCall.cancel();
        }
        if (uploadCall != null) {
            uploadCall.cancel();
        }

        requestTag = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // The list is stored under the key that onActivityCreated restores from. The cast
            // requires getAllData to return a Serializable list.
            outState.putSerializable("intent.data", (Serializable)adapter.getAllData());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When this page becomes visible, the activity's edit button is set to this fragment's
        // mode. Before the fragment is attached, getActivity() is null and nothing happens.
        if (isVisibleToUser) {
            TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.updateEditButton(editMode);
        }
    }

    @Override
    public void onItemClick(TXWLBlackboardVideoModel video, View view, int pos) {
        // Taps are ignored in manage mode so they don't interfere with dragging.
        if (editMode == 1) {
            return;
        }

        // Items without a positive id are ignored. Those are the same items left out of every id
        // list sent to saveVideos.
        if (video.id <= 0) {
            return;
        }

        String[] items = getResources().getStringArray(R.array.txwl_blackboard_image_operate);
        ConfirmDialog.showItems(getContext(), "", items, new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog confirmDialog, int position) {
                // Item 0 returns the video to the activity as a result, and item 1 plays it.
                if (position == 0) { // return the chosen video to the calling activity
                    TXMediaModel media = new TXMediaModel(video.id, video.url, 2);
                    media.setCoverUrl(video.coverUrl);
                    media.setFileSize(video.fileSize);
                    media.setDuration(video.duration);
                    media.setWidth(video.width);
                    media.setHeight(video.height);

                    Intent intent = new Intent();
                    intent.putExtra("intent.item", (Parcelable) media);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (position == 1) {

                    if (recordStatus == 2) {
                        ToastUtil.showShortText(getContext(), getString(R.string.txwl_audio_please_stop));
                        return;
                    }

                    // Plays the remote url when there is one; otherwise it plays the local file
                    // path and cover.
                    if (!TextUtils.isEmpty(video.url)) {
                        TXVideoPlayerActivity.startVideoPlayer(BlackboardVideoFragment.this, video.url, video.coverUrl, video.fileSize);
                    } else {
                        TXVideoPlayerActivity.startLocalVideoPlayer(BlackboardVideoFragment.this, video.filePath, video.coverPath, video.fileSize);
                    }
                }
            }
        });
    }

    @Override
    public void onDelete(final TXWLBlackboardVideoModel video) {
        // Only the confirm button goes on to requestDeleteVideo; cancel just closes the dialog.
        ConfirmDialog.showTwoButtons(getContext(), "",
                getString(R.string.txwl_sure_to_delete),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        requestDeleteVideo(video);
                    }
                });
    }

    public final void requestDeleteVideo(final TXWLBlackboardVideoModel video) {
        synchronized (LOCK) {
            LoadingDialogs.show(getContext());
            // A copy is used so the adapter keeps the video until the server confirms the delete.
            // remove() takes out the first element equal to video.
            final List<TXWLBlackboardVideoModel> list = new ArrayList<>(adapter.getAllData());
            list.remove(video);
            // comma-separated ids of the remaining uploaded videos
            StringBuilder builder = new StringBuilder();
            for (TXWLBlackboardVideoModel model : list) {
                if (model.id > 0) {
                    builder.append(",");
                    builder.append(model.id);
                }
            }
            String ids = null;
            if (builder.length() > 0) {
                // Drops the leading comma. Example: remaining ids 5, 0, 9 build ",5,9", which
                // becomes "5,9". If no positive ids remain, ids stays null.
                ids = builder.substring(1);
            }
            deleteCall = api.saveVideos(requestTag, targetId, ids, new Callbacks.ListCallback<TXWLBlackboardVideoModel>() {
                @Override
                public void onListResult(RequestResult err, List<TXWLBlackboardVideoModel> resultList, Object tag) {
                    if (!isActive()) {
                        return;
                    }

                    LoadingDialogs.dismiss();
                    if (0L == err.code) {
                        // On success the video is removed locally and resultList is not used.
                        adapter.removeVideo(video);
                        videoCount = adapter.getItemCount();
                        updateEmptyViews();
                    } else {
                        ToastUtil.showShortText(BlackboardVideoFragment.this.getContext(), err.message);
                    }
                }
            });
        }
    }

    public final void loadVideos() {
        // Cancels an earlier load so only the latest response updates the views.
        if (loadCall != null) {
            loadCall.cancel();
        }
        loadCall = api.getVideos(requestTag, targetId, new Callbacks.ListCallback<TXWLBlackboardVideoModel>() {
            @Override
            public void onListResult(RequestResult err, List<TXWLBlackboardVideoModel> resultList, Object tag) {
                if (!isActive()) {
                    return;
                }

                // Hidden on both outcomes. On failure the retry view is shown instead of the empty
                // view.
                loadingView.setVisibility(View.GONE);
                if (0L == err.code) {
                    adapter.setVideos(resultList);
                    videoCount = adapter.getItemCount();
                    updateEmptyViews();
                } else {
                    if (retryView == null) {
                        // The error stub is inflated only once, then the same view is reused and
                        // shown again.
                        retryView = binding.stubError.getViewStub().inflate();
                        retryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry shows the loading view again and repeats the load.
                                loadingView.setVisibility(View.VISIBLE);
                                retryView.setVisibility(View.GONE);
                                loadVideos();
                            }
                        });
                    }
                    retryView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void toggleEditMode() {
        // Leaving manage mode waits for saveVideoOrder's request to succeed. Entering manage mode
        // happens locally right away.
        if (editMode == 1) {
            saveVideoOrder();
        } else if (editMode == 0) {
            editMode = 1;
            TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.updateEditButton(editMode);
            binding.tvUpload.setVisibility(View.GONE);
            binding.tvTip.setText(R.string.txwl_blackboard_tip_drag_video);
            adapter.setManageMode(true);
        }
    }

    public final void updateEmptyViews() {
        if (videoCount > 0) {
            // With videos present, both the empty view and the retry view are hidden.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView == null) {
                // The empty stub is inflated lazily, the first time the list is empty.
                emptyView = binding.stubEmpty.getViewStub().inflate();
            }
            // A visible retry view takes precedence, so the two views never show at once.
            if (retryView != null && retryView.isShown()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void saveVideoOrder() {
        synchronized (LOCK) {
            LoadingDialogs.show(getContext());
            // The adapter's current order, as left by dragging, is the order sent to the server.
            List<TXWLBlackboardVideoModel> list = adapter.getAllData();
            StringBuilder builder = new StringBuilder();
            for (TXWLBlackboardVideoModel model : list) {
                if (model.id > 0) {
                    builder.append(",");
                    builder.append(model.id);
                }
            }
            String ids = null;
            if (builder.length() > 0) {
                ids = builder.substring(1);
            }

            sortCall = api.saveVideos(requestTag, targetId, ids, new Callbacks.ListCallback<TXWLBlackboardVideoModel>() {
                @Override
                public void onListResult(RequestResult err, List<TXWLBlackboardVideoModel> resultList, Object tag) {
                    if (!isActive()) {
                        return;
                    }

                    LoadingDialogs.dismiss();
                    // Only a success returns to view mode. On failure the fragment stays in manage
                    // mode and shows the server message.
                    if (0L == err.code) {
                        editMode = 0;
                        TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.updateEditButton(editMode);
                        binding.tvUpload.setVisibility(View.VISIBLE);
                        binding.tvTip.setText(R.string.txwl_blackboard_video_tip);
                        adapter.setManageMode(false);
                    } else {
                        ToastUtil.showShortText(BlackboardVideoFragment.this.getContext(), err.message);
                    }
                }
            });
        }
    }

    public final void appendMediaAndSync(TXMediaModel video) {
        synchronized (LOCK) {
            LoadingDialogs.show(getContext());
            List<TXWLBlackboardVideoModel> list = adapter.getAllData();
            StringBuilder builder = new StringBuilder();
            for (TXWLBlackboardVideoModel model : list) {
                if (model.id > 0) {
                    builder.append(",");
                    builder.append(model.id);
                }
            }
            // The new id goes last and the builder is never empty, so substring(1) always works.
            // Example: existing ids 5 and 9 plus new id 12 send "5,9,12".
            builder.append(",").append(video.getId());
            sortCall = api.saveVideos(requestTag, targetId, builder.substring(1), new Callbacks.ListCallback<TXWLBlackboardVideoModel>() {
                @Override
                public void onListResult(RequestResult err, List<TXWLBlackboardVideoModel> resultList, Object tag) {
                    if (!isActive()) {
                        return;
                    }

                    LoadingDialogs.dismiss();
                    if (0L == err.code) {
                        // The adapter is replaced with the server's returned list, not just
                        // appended to.
                        adapter.setVideos(resultList);
                        videoCount = adapter.getItemCount();

                        updateEmptyViews();

                        // Posted so the scroll to the last position, videoCount - 1, runs after
                        // the RecyclerView has laid out the new data.
                        binding.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                layoutManager.scrollToPositionWithOffset(videoCount - 1, 0);
                            }
                        });
                    } else {
                        ToastUtil.showShortText(BlackboardVideoFragment.this.getContext(), err.message);
                    }
                }
            });
        }
    }

    public void updateUploadProgress(int progress) {
        // Does nothing once the dialog is closed or dismissed.
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    public void showUploadError(String text) {
        if (uploadDialog != null) {
            uploadDialog.showError(text);
        }
    }

    public final void uploadMedia(TXMediaModel media) {
        // Only one upload runs at a time; starting a new one cancels the previous one.
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        showUploadDialog();
        uploadCall = dataSource.uploadMedia(requestTag, 1, media, new Callbacks.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long cur, long total, Object tag) {
                if (!isActive()) {
                    return;
                }

                // Computed in long before the cast, so large byte counts don't overflow. Example:
                // cur 30 and total 120 give 3000 / 120 = 25.
                int progress = (int) (cur * 100 / total);
                updateUploadProgress(progress);
            }

            @Override
            public void onModelResult(RequestResult err, TXFileResultModel resultModel, Object tag) {
                if (!isActive()) {
                    return;
                }

                // The dialog is dismissed only on success, so showUploadError can show the
                // message in it on failure.
                if (err.code == 0L && resultModel != null) {
                    dismissUploadDialog();
                    // The server's id and url are copied onto media so appendMediaAndSync can add
                    // the id to the list.
                    media.setId(resultModel.id);
                    media.setUrl(resultModel.url);

                    appendMediaAndSync(media);
                } else {
                    showUploadError(getString(R.string.tx_upload_error));
                }
            }
        }, null);
    }

    public void showUploadDialog() {
        uploadDialog = UploadProgressDialog.showDialog(getActivity().getSupportFragmentManager(),
                getString(R.string.tx_uploading_video), true);
        // Closing the dialog cancels the upload and clears the handle, so onDestroy won't cancel
        // it again.
        uploadDialog.setOnCloseClickListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                if (uploadCall != null) {
                    uploadCall.cancel();
                    uploadCall = null;
                }
                dismissUploadDialog();
            }
        });
    }

    public void dismissUploadDialog() {
        if (uploadDialog != null) {
            // Allowing state loss lets this run from a request callback after state is saved.
            // Clearing the field turns later progress and error calls into no-ops.
            uploadDialog.dismissAllowingStateLoss();
            uploadDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here, before onActivityCreated, which hides this view on the restore path and in
        // load callbacks.
        loadingView = view.findViewById(R.id.include_loading);
    }
}
