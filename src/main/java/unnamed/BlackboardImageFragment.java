/*
 * Shows a lesson's blackboard images in a three-column grid, where the user can add images through
 * a picker, reorder and delete them in edit mode, and pick one to return to the hosting activity.
 * Picked images are first added as placeholders, then passed through uploadImages, which chains
 * compressImage, uploadImage and saveImages for each image. Each save sends the whole list of
 * images that already have a URL. The load, delete, save and upload paths share the adapter,
 * imageCount and the sLock monitor. Saved instance state lets a recreated fragment skip the
 * network load and restart pending uploads.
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

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLBlackboardImageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMediaModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.blackboard.TXWLBlackboardActivity;
import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 黑板图片列表
 */

public class BlackboardImageFragment extends TxBaseFragment implements View.OnClickListener, BlackboardImageAdapter.DeleteListener, BlackboardImageAdapter.ItemClickListener
{
    /**
     * Inflated in onCreateView, and every other method reaches the views through it, so none of
     * them may run before the view exists.
     */
    public RecyclerViewBinding binding;
    /**
     * Obtained in onActivityCreated; it serves the fetch and save calls for the image list.
     */
    public ChatManager presenter;
    /**
     * Taken from the presenter and used here only for file uploads.
     */
    public WeLiveApi dataSource;
    /**
     * Handles of in-flight requests, kept so that onDestroy can cancel them.
     */
    public RequestHandle loadTask;
    public RequestHandle saveTask;
    /**
     * Holds the save request made after an upload, not the upload request itself.
     */
    public RequestHandle uploadTask;
    // 压缩+上传+更新的订阅
    public Subscription subscription;
    /**
     * Passed with every request, and set to null in onDestroy after the requests are cancelled.
     */
    public Object requestTag = new Object();
    public BlackboardImageAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Inflated lazily from its view stub the first time the list turns out to be empty.
     */
    public View emptyView;
    /**
     * Found in onViewCreated, which runs before onActivityCreated uses it.
     */
    public View loadingView;
    /**
     * The load-failure view, inflated from its stub on the first failed load; while it is shown,
     * it suppresses the empty view.
     */
    public View tipView;

    /**
     * Edit mode enables long-press dragging, hides the upload button and makes item clicks do
     * nothing.
     */
    public int mode = MODE_NORMAL;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;

    public long lessonId;
    /**
     * Mirrors the adapter's item count and drives both the empty view and the remaining picker
     * quota, so every change to the adapter's data is followed by refreshing it.
     */
    public int imageCount;
    /**
     * Static, so it is shared by every instance; it guards building the list sent to the server in
     * toggleMode, deleteImage and saveImages.
     */
    public static final Object sLock = new Object();

    /**
     * Packs the lesson id under "intent.id", together with the campus context, into the arguments;
     * onActivityCreated reads the id back from there.
     */
    public static BlackboardImageFragment newInstance(long lessonId, CampusContext campusContext)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", lessonId);
        BlackboardImageFragment fragment = new BlackboardImageFragment();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        presenter = ChatManager.getInstance(this);
        dataSource = presenter.getWeLiveApi();

        binding.tvUpload.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lessonId = bundle.getLong("intent.id");
        }
        // The adapter receives this fragment for each of its three arguments.
        adapter = new BlackboardImageAdapter(this, this, this);
        layoutManager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Drag reordering forwards the source and target adapter positions to adapter.moveItem,
        // and drag only starts on long press in edit mode, so in normal mode items cannot be
        // moved.
        VideoDragHelper itemTouchHelper = new VideoDragHelper(new ItemTouchCallbackBase(51, 0)
        {
            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y)
            {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                adapter.moveItem(from, to);
            }

            @Override
            public boolean isLongPressDragEnabled()
            {
                return mode == MODE_EDIT;
            }
        });
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // After recreation, the saved list is restored in place of a server load; the early return
        // below keeps loadImages from running.
        if (savedInstanceState != null) {
            Serializable value = savedInstanceState.getSerializable("intent.data");
            if (value != null) {
                List<TXWLBlackboardImageModel> models = (List<TXWLBlackboardImageModel>) value;
                adapter.setData(models);
                imageCount = models.size();
                // No request runs on this path, so the loading view must be hidden here or it
                // would stay visible.
                loadingView.setVisibility(View.GONE);
                updateEmptyView();
                // Models still at status 1 with no URL were placeholders mid-upload when the state
                // was saved, so they go through the upload chain again.
                List<TXWLBlackboardImageModel> pending = new ArrayList<>();
                for (TXWLBlackboardImageModel model : models) {
                    if (model.uploadStatus == 1 && TextUtils.isEmpty(model.url)) {
                        pending.add(model);
                    }
                }
                if (!pending.isEmpty()) {
                    uploadImages(pending);
                }
                return;
            }
        }
        loadImages();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.include_loading);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the compress, upload and save chain so its callbacks no longer update the adapter
        // after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (saveTask != null) {
            saveTask.cancel();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        requestTag = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Stores the adapter's list, including placeholders still uploading, so that
            // onActivityCreated can restore them and resume their upload.
            outState.putSerializable("intent.data", (Serializable) adapter.getAllData());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that onClick hands to the image picker.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            List<TXImageModel> picked = ImagePickerHelper.getPickedImages(data);
            if (picked == null || picked.isEmpty()) return;
            int size = picked.size();
            List<TXWLBlackboardImageModel> models = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                TXImageModel item = picked.get(i);
                TXWLBlackboardImageModel model = new TXWLBlackboardImageModel();
                // The picker's string id is parsed into the model id, and compressImage turns it
                // back into a string. Every new model starts at uploadStatus 1, which marks a
                // local placeholder that has not been uploaded yet.
                model.id = Long.parseLong(item.getId());
                model.filePath = item.getFilePath();
                model.width = item.getWidth();
                model.height = item.getHeight();
                model.uploadStatus = 1;
                models.add(model);
            }
            adapter.addData(models);
            // Counted from the adapter after the add, so earlier images are included; for example,
            // 10 existing plus 3 picked gives 13.
            imageCount = adapter.getItemCount();
            updateEmptyView();
            // 滚动到最后展示的列表
            binding.recyclerView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    layoutManager.scrollToPositionWithOffset(imageCount - 1, 0);
                }
            });
            // Only the newly picked models are uploaded; images already in the grid are untouched.
            uploadImages(models);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_upload) {
            // 还可选多少张图片
            int count = 100 - imageCount;
            if (count > 9) {
                count = 9;
            }
            if (count == 0) {
                // 已经达到最大上传张数
                ConfirmDialog.show(getContext(), null, getString(R.string.txwl_blackboard_max_image_tip), getString(R.string.txwl_i_kown), new ConfirmDialog.ButtonClickListener()
                {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog)
                    {
                        dialog.dismiss();
                    }
                });
            } else {
                ImagePickerHelper.pickWithLimitFromFragment(this, count, 1001);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.txwl_fragment_blackboard_image, container, false);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Assumes the host is TXWLBlackboardActivity, and keeps its edit button matching this
            // fragment's mode whenever the fragment becomes visible to the user.
            TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
            if (activity == null) return;
            activity.updateEditButton(mode);
        }
    }

    @Override
    public void onItemClick(final TXWLBlackboardImageModel model, View view, final int position)
    {
        // Clicks do nothing in edit mode, and nothing for images without a URL, which are
        // placeholders still uploading.
        if (mode == MODE_EDIT) return;
        if (TextUtils.isEmpty(model.url)) return;
        ConfirmDialog.showItems(getContext(), "", getResources().getStringArray(R.array.txwl_blackboard_image_operate), new ConfirmDialog.OnItemChooseListener()
        {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int position1)
            {
                // Option 0 returns the image as a TXMediaModel result and closes the activity.
                // Option 1 opens the full-size browser at the clicked position, using the
                // adapter's cached views and media list.
                if (position1 == 0) {
                    TXMediaModel mediaModel = new TXMediaModel(model.id, model.url);
                    mediaModel.setType(0);
                    mediaModel.setWidth(model.width);
                    mediaModel.setHeight(model.height);
                    Intent intent = new Intent();
                    intent.putExtra("intent.item", (Parcelable) mediaModel);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (position1 == 1) { // 查看大图
                    TXMediaBrowserActivity.launchWithTransition(getActivity(), BlackboardImageFragment.this, adapter.getCachedViews(), adapter.getMediaModels(), position);
                }
            }
        });
    }

    @Override
    public void onDelete(final TXWLBlackboardImageModel model)
    {
        // Deletion only starts from the confirm button; cancel just closes the dialog.
        ConfirmDialog.showConfirm(getContext(), "", getString(R.string.txwl_sure_to_delete), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener()
        {
            @Override
            public void onButtonClick(ConfirmDialog dialog)
            {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener()
        {
            @Override
            public void onButtonClick(ConfirmDialog dialog)
            {
                dialog.dismiss();
                deleteImage(model);
            }
        });
    }

    public void toggleMode()
    {
        // Finishing edit mode saves the current order of uploaded images. The fragment returns to
        // normal mode only after the server accepts the save; on failure it stays in edit mode and
        // shows the server message.
        if (mode == MODE_EDIT) {
            // 完成
            synchronized (sLock) {
                LoadingDialogs.show(getContext());
                List<TXWLBlackboardImageModel> models = adapter.getAllData();
                List<TXWLBlackboardImageModel> list = new ArrayList<>();
                int size = models.size();
                for (int i = 0; i < size; i++) {
                    TXWLBlackboardImageModel model = models.get(i);
                    // Images without a URL are left out, so placeholders never reach the server.
                    if (!TextUtils.isEmpty(model.url)) {
                        list.add(model);
                    }
                }
                presenter.saveBlackboardImages(requestTag, lessonId, JsonUtils.toJson(list), new ServiceDataRequester.DataCallback()
                {
                    @Override
                    public void onDataBack(RequestResult rt, Object ext)
                    {
                        // Callbacks can arrive after the fragment is gone, so they stop here
                        // before touching views.
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (0L == rt.code) {
                            mode = MODE_NORMAL;
                            TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
                            if (activity == null) return;
                            activity.updateEditButton(MODE_NORMAL);
                            binding.tvUpload.setVisibility(View.VISIBLE);
                            binding.tvTip.setText(R.string.txwl_blackboard_image_tip);
                            adapter.setEditMode(false);
                        } else {
                            ToastUtil.showShortText(getContext(), rt.message);
                        }
                    }
                });
            }
        } else if (mode == MODE_NORMAL) {
            // 进入编辑模式,隐藏上传按钮
            mode = MODE_EDIT;
            TXWLBlackboardActivity activity = (TXWLBlackboardActivity) getActivity();
            if (activity == null) return;
            activity.updateEditButton(MODE_EDIT);
            binding.tvUpload.setVisibility(View.GONE);
            binding.tvTip.setText(R.string.txwl_blackboard_tip_drag_image);
            adapter.setEditMode(true);
        }
    }

    public final void updateEmptyView()
    {
        // With images present, both the empty view and the error view are hidden. With none, the
        // empty view is inflated once, but it stays hidden while the load-failure view is showing
        // so the two never overlap.
        if (imageCount > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView == null) {
                emptyView = binding.stubEmpty.getViewStub().inflate();
            }
            if (tipView != null && tipView.isShown()) {
                // 加载失败，不显示空view
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadImages()
    {
        // On success the adapter data is replaced; on failure the error view is shown, and a click
        // on it restores the loading view and calls loadImages again. The view and its listener
        // are set up only on the first failure.
        loadTask = presenter.fetchBlackboardImages(requestTag, lessonId, new ServiceDataRequester.ListCallback<TXWLBlackboardImageModel>()
        {
            @Override
            public void onListResult(RequestResult rt, List<TXWLBlackboardImageModel> data, Object ext)
            {
                if (!isActive()) return;
                loadingView.setVisibility(View.GONE);
                if (0L == rt.code) {
                    if (data != null) {
                        imageCount = data.size();
                    }
                    adapter.setData(data);
                    updateEmptyView();
                } else {
                    if (tipView == null) {
                        tipView = binding.stubError.getViewStub().inflate();
                        tipView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadingView.setVisibility(View.VISIBLE);
                                tipView.setVisibility(View.GONE);
                                loadImages();
                            }
                        });
                    }
                    tipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void deleteImage(final TXWLBlackboardImageModel model)
    {
        // Placeholders at status 1 exist only locally, so they are removed without a request. For
        // any other image, the list without it is saved first, and the image leaves the grid only
        // once the server confirms, so a failed save leaves the grid unchanged.
        synchronized (sLock) {
            // 未上传成功的直接界面上删除
            if (model.uploadStatus == 1) {
                adapter.removeData(model);
                imageCount = adapter.getItemCount();
                updateEmptyView();
                return;
            }
            LoadingDialogs.show(getContext());
            // Removing from a copy keeps the grid unchanged until the save succeeds.
            List<TXWLBlackboardImageModel> list = new ArrayList<>(adapter.getAllData());
            list.remove(model);
            saveTask = presenter.saveBlackboardImages(requestTag, lessonId, JsonUtils.toJson(list), new ServiceDataRequester.DataCallback()
            {
                @Override
                public void onDataBack(RequestResult rt, Object ext)
                {
                    if (!isActive()) return;
                    LoadingDialogs.dismiss();
                    if (0L == rt.code) {
                        adapter.removeData(model);
                        imageCount = adapter.getItemCount();
                        updateEmptyView();
                    } else {
                        ToastUtil.showShortText(getContext(), rt.message);
                    }
                }
            });
        }
    }

    public final void uploadImages(List<TXWLBlackboardImageModel> models)
    {
        // flatMap lets several images move through the chain at once, so results arrive in
        // completion order rather than in pick order. Each call replaces the stored subscription
        // with the newest chain.
        subscription = Observable.from(models)
                .flatMap(new Func1<TXWLBlackboardImageModel, Observable<TXWLBlackboardImageModel>>()
                {
                    @Override
                    public Observable<TXWLBlackboardImageModel> call(TXWLBlackboardImageModel imageModel)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "compress "+imageModel.toString());
                        return compressImage(imageModel);
                    }
                })
                .flatMap(new Func1<TXWLBlackboardImageModel, Observable<TXWLBlackboardImageModel>>()
                {
                    @Override
                    public Observable<TXWLBlackboardImageModel> call(TXWLBlackboardImageModel imageModel)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "upload "+imageModel.toString());
                        return uploadImage(imageModel);
                    }
                })
                .flatMap(new Func1<TXWLBlackboardImageModel, Observable<TXWLBlackboardImageModel>>()
                {
                    @Override
                    public Observable<TXWLBlackboardImageModel> call(TXWLBlackboardImageModel imageModel)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "upload finish to save"+imageModel.toString());
                        // 上传失败，移除占位
                        if (TextUtils.isEmpty(imageModel.url)) {
                            adapter.removeData(imageModel);
                            imageCount = adapter.getItemCount();
                            updateEmptyView();
                        }
                        return saveImages(imageModel);
                    }
                })
                .subscribe(new Action1<TXWLBlackboardImageModel>()
                {
                    @Override
                    public void call(TXWLBlackboardImageModel model)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "save finish");
                        // Status 2 is set only after a successful save, and the adapter then
                        // rebuilds its media list so the browser sees the new URL. Any other
                        // status means the upload or save failed, so the placeholder is dropped.
                        if (model.uploadStatus == 2) {
                            adapter.refreshMediaModels();
                        } else {
                            adapter.removeData(model);
                        }
                        imageCount = adapter.getItemCount();
                        updateEmptyView();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "save finish error : upload fail");
                    }
                });
    }

    // 上传图片
    public final Observable<TXWLBlackboardImageModel> uploadImage(final TXWLBlackboardImageModel model)
    {
        // On success, the server's id and URL are copied onto the same model object that flows
        // through the chain. On failure the model is marked with status 3 and emitted without a
        // URL, so the later steps treat it as failed.
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXWLBlackboardImageModel>()
        {
            @Override
            public void call(final Subscriber<? super TXWLBlackboardImageModel> subscriber)
            {
                dataSource.uploadFileWithRange(requestTag, model.filePath, new ServiceDataRequester.ModelCallback<TXWLMediaModel>()
                {

                    @Override
                    public void onModelResult(RequestResult rt, TXWLMediaModel item, Object ext)
                    {
                        if (0L == rt.code) {
                            if (item == null) return;
                            model.id = item.id;
                            model.url = item.url;
                            subscriber.onNext(model);
                            subscriber.onCompleted();
                        } else {
                            // 上传失败
                            model.uploadStatus = 3;
                            subscriber.onNext(model);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).onErrorReturn(new Func1<Throwable, TXWLBlackboardImageModel>()
        {
            @Override
            public TXWLBlackboardImageModel call(Throwable throwable)
            {
                if (throwable != null) {
                    LogUtils.logDebug("TXWLBlackboardImageFragment", "onErrorReturn " + throwable.getMessage());
                }
                return model;
            }
        });
    }

    // 压缩图片
    public final Observable<TXWLBlackboardImageModel> compressImage(final TXWLBlackboardImageModel model)
    {
        // On success, filePath is replaced with the compressed file's path and the width and
        // height are updated, so the upload step sends the compressed file.
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXWLBlackboardImageModel>()
        {
            @Override
            public void call(final Subscriber<? super TXWLBlackboardImageModel> subscriber)
            {
                TXImageModel image = new TXImageModel();
                image.setFilePath(model.filePath);
                image.setWidth(model.width);
                image.setHeight(model.height);
                // Goes back to the string id form that TXImageModel uses.
                image.setId(String.valueOf(model.id));
                ImageCompressor.compress(getContext(), image).subscribe(new Action1<TXImageModel>()
                {
                    @Override
                    public void call(TXImageModel item)
                    {
                        model.filePath = item.getCompressedPath();
                        model.width = item.getWidth();
                        model.height = item.getHeight();
                        subscriber.onNext(model);
                        subscriber.onCompleted();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        LogUtils.logDebug("TXWLBlackboardImageFragment", "compressImage onError");
                    }
                });

            }
        }).onErrorReturn(new Func1<Throwable, TXWLBlackboardImageModel>()
        {
            @Override
            public TXWLBlackboardImageModel call(Throwable throwable)
            {
                if (throwable != null) {
                    LogUtils.logDebug("TXWLBlackboardImageFragment", "onErrorReturn " + throwable.getMessage());
                }
                return model;
            }
        });
    }

    // 保存图片的更新
    public final Observable<TXWLBlackboardImageModel> saveImages(final TXWLBlackboardImageModel model)
    {
        // Only a model that received a URL triggers a save. The request body is a JSON array of
        // every adapter item with a URL, not just this one, so the server always gets the full
        // current ordered list; for example, with five items of which one is still uploading, four
        // are sent.
        return Observable.unsafeCreate(new Observable.OnSubscribe<TXWLBlackboardImageModel>()
        {
            @Override
            public void call(final Subscriber<? super TXWLBlackboardImageModel> subscriber)
            {
                if (!TextUtils.isEmpty(model.url)) {
                    synchronized (sLock) {
                        List<TXWLBlackboardImageModel> models = adapter.getAllData();
                        List<TXWLBlackboardImageModel> list = new ArrayList<>();
                        int size = models.size();
                        for (int i = 0; i < size; i++) {
                            TXWLBlackboardImageModel model = models.get(i);
                            if (!TextUtils.isEmpty(model.url)) {
                                list.add(model);
                            }
                        }
                        JsonArray array = new JsonArray();
                        for (TXWLBlackboardImageModel item : list) {
                            array.add(item.getJsonObject());
                        }
                        uploadTask = presenter.saveBlackboardImages(requestTag, lessonId, array.toString(), new ServiceDataRequester.DataCallback()
                        {
                            @Override
                            public void onDataBack(RequestResult rt, Object ext)
                            {
                                // The result code is copied onto the model, and the status becomes
                                // 2 only on success. The model is emitted either way, so the
                                // subscriber decides whether to keep it.
                                model.code = rt.code;
                                if (0L == rt.code) {
                                    model.uploadStatus = 2;
                                }
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        });
                    }
                } else {
                    // 上传失败跳过后续操作
                    subscriber.onError(null);
                    subscriber.onCompleted();
                }
            }
        }).onErrorReturn(new Func1<Throwable, TXWLBlackboardImageModel>()
        {
            @Override
            public TXWLBlackboardImageModel call(Throwable throwable)
            {
                // The null check matters because the no-URL branch above signals its error with a
                // null throwable.
                if (throwable != null) {
                    LogUtils.logDebug("TXWLBlackboardImageFragment", "onErrorReturn " + throwable.getMessage());
                }
                return model;
            }
        });
    }
}
