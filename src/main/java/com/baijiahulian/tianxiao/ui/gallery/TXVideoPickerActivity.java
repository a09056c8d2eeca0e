/*
 * Shows the device's videos in a three-column grid, lets the user narrow them to one album through
 * a drop-down tab, and opens the video editor for a tapped video. The static launchers start the
 * activity only after permissions are granted, passing the campus and a watermark in the intent.
 * onCreate builds the adapter and an AlbumPresenter, wires the grid and the tab, then asks the
 * presenter for all videos. The presenter reports back through the PickerCallback methods (albums,
 * cleared videos, loaded videos). When the editor returns RESULT_OK with data, that intent becomes
 * this activity's own result.
 */
package com.baijiahulian.tianxiao.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.ui.video.TXVideoEditorActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import unnamed.AlbumFilterPanel;
import unnamed.AlbumPresenter;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateHeaderDecoration;
import unnamed.ItemClickListener;
import unnamed.PermissionRequester;
import unnamed.PickerCallback;
import unnamed.VideoPickerPresenter;
import unnamed.TxActivityVideoPickerBinding;
import unnamed.StatsManager;
import unnamed.VideoPickerAdapter;
import android.databinding.DataBindingUtil;

/**
 * Desc 选择视频界面
 */
public class TXVideoPickerActivity extends BaseTitleActivity implements TXDropDownMenu.TabViewProvider, ItemClickListener<TXFilterDataModel>, PickerCallback, VideoPickerAdapter.OnVideoClickListener {

    /**
     * Grid adapter; this activity is both its context and its video click listener.
     */
    public VideoPickerAdapter videoAdapter;
    /**
     * Typed as VideoPickerPresenter, but onCreate assigns an AlbumPresenter that reports to this
     * activity.
     */
    public VideoPickerPresenter videoPresenter;
    /**
     * Inflated from a view stub at most once, so it stays null until setupRecyclerView runs; every
     * use checks for null.
     */
    public View loadingView;
    /**
     * Inflated lazily by showEmptyView on the first empty result; hideEmptyViews checks for null
     * because it may run before that.
     */
    public View emptyView;
    public TxActivityVideoPickerBinding binding;
    /**
     * Read from the launch intent in onCreate and forwarded unchanged to the editor.
     */
    public String watermark;

    /**
     * Rebuilt by onAlbumsLoaded and handed whole to the filter panel each time the tab view is
     * requested.
     */
    public List<TXFilterDataModel> albumFilters = new ArrayList<>();
    /**
     * Starts as the panel's all-videos filter; onItemClick compares against it to ignore a tap on
     * the album already shown.
     */
    public TXAlbumFilterModel currentAlbum;
    public AlbumFilterPanel videoGridView;
    /**
     * Set when the editor is opened and cleared in onResume, so the grid redraws once after
     * returning.
     */
    public boolean needRefresh;

    /**
     * Opens the picker only after PermissionRequester reports the permissions granted. A denial does
     * nothing, so the caller gets no result for requestCode.
     */
    public static void launch(final Activity activity, final CampusContext campus, final String watermark, final int requestCode) {
        PermissionRequester.requestPermissions(activity).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // The extra key must match the one onCreate reads, or the watermark arrives as
                    // null.
                    Intent intent = new Intent(activity, TXVideoPickerActivity.class);
                    CampusUtils.putCampusToIntent(intent, campus);
                    intent.putExtra("TXVideoPicker.intent.watermark", watermark);
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * Same flow as launch, but started from the fragment, so the result goes to the fragment's
     * onActivityResult; a denial again yields no result.
     */
    public static void launchFromFragment(final Fragment fragment, final CampusContext campus, final String watermark, final int requestCode) {
        PermissionRequester.requestPermissions(fragment.getContext()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(fragment.getContext(), TXVideoPickerActivity.class);
                    CampusUtils.putCampusToIntent(intent, campus);
                    intent.putExtra("TXVideoPicker.intent.watermark", watermark);
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * A null list leaves the previous filters untouched, while an empty list clears them. Each
     * album becomes one filter with its bucket id, name and count; the cover path is copied only
     * when a cover exists.
     */
    @Override
    public void onAlbumsLoaded(@Nullable List<TXAlbumModel> albums) {
        if (albums != null) {
            albumFilters.clear();
            for (TXAlbumModel model : albums) {
                TXAlbumFilterModel filterModel = new TXAlbumFilterModel();
                filterModel.bucketId = model.bucketId;
                filterModel.title = model.bucketName;
                filterModel.count = model.count;
                if (model.cover != null) {
                    filterModel.path = model.cover.getPath();
                }
                albumFilters.add(filterModel);
            }
        }
    }

    /**
     * Inflates the layout and stores the binding that setupRecyclerView and showEmptyView read, so
     * it must run before onCreate's setup steps; it always reports the parameters as valid.
     */
    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_video_picker);
        return true;
    }

    /**
     * Empties the grid and shows the loading view, if it has been inflated.
     */
    @Override
    public void onClearVideos() {
        videoAdapter.clearData();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null model is ignored. Request code 1001 must match the case in onActivityResult;
     * needRefresh makes onResume redraw the grid on return.
     */
    @Override
    public void onVideoClick(View view, TXVideoModel model, int position) {
        if (model == null) {
            return;
        }
        StatsManager.getInstance().pause();
        needRefresh = true;
        TXVideoEditorActivity.launch(this, this, model.getPath(), watermark, model.getDuration(), 1001);
    }

    @Override
    public View getTabView(int position) {
        // The panel receives the tab position and the current album before the full filter list,
        // then its view is returned as the tab content.
        videoGridView.initData(position, currentAlbum);
        videoGridView.setAllData(albumFilters);

        return videoGridView.getView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the editor's request is handled. An OK result without data, or a cancel, keeps
            // the picker open; an OK with data is passed back to the caller unchanged.
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Order matters: the adapter and presenter must exist before setupRecyclerView attaches the
     * adapter and before loadAlbums calls the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatsManager.getInstance().start();
        watermark = getIntent().getStringExtra("TXVideoPicker.intent.watermark");
        videoAdapter = new VideoPickerAdapter(this, this);
        videoPresenter = new AlbumPresenter(this);
        setupRecyclerView();
        setupTabs();
        loadAlbums();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the start() call in onCreate.
        StatsManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            videoAdapter.notifyDataSetChanged();
            needRefresh = false;
        }
    }

    /**
     * On each scroll it checks whether the last attached child is the adapter's last item. For
     * example, with 30 videos, the check passes on every scroll event while the child at adapter
     * position 29 is laid out.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int count = recyclerView.getChildCount();
            if (count > 0) {
                View view = recyclerView.getChildAt(count - 1);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int pos = recyclerView.getChildAdapterPosition(view);
                // Last item reached: let the presenter load the next page
                if (pos == adapter.getItemCount() - 1) {
                    if (videoPresenter.isActive() && videoPresenter.isBusy()) {
                        videoPresenter.release();
                    }
                }
            }
        }
    }

    /**
     * Creates one tab titled with the all-videos string. It must run before any tab view is
     * requested, because getTabView uses videoGridView and currentAlbum.
     */
    public final void setupTabs() {
        dropDownMenu.setTabs(new String[]{getString(R.string.tx_all_video)});
        dropDownMenu.setOnTabClickListener(this);
        videoGridView = new AlbumFilterPanel(this, dropDownMenu);
        currentAlbum = videoGridView.createAllVideoFilter();
        videoGridView.setItemClickListener(this);
    }

    public final void setupRecyclerView() {
        setDefaultBackButton();
        if (loadingView == null) {
            loadingView = binding.loadingStub.getViewStub().inflate();
        }
        binding.recyclerView.setAdapter(videoAdapter);
        // The span count 3 is repeated in the decoration below; both must change together or the
        // spacing and date headers will not line up with the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        DateHeaderDecoration decoration = new DateHeaderDecoration(this,
                getResources().getDimensionPixelOffset(R.dimen.tx_grid_item_space), 3);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    @Override
    public boolean shouldShowSearch() {
        return true;
    }

    /**
     * Inflates the empty stub on first use, then shows it in place of the loading view.
     */
    public final void showEmptyView() {
        if (emptyView == null) {
            emptyView = binding.emptyStub.getViewStub().inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty page shows the empty view; otherwise the videos are appended to what the
     * adapter already holds.
     */
    @Override
    public void onVideosLoaded(@Nullable List<TXVideoModel> videos, int count) {
        if (videos == null || videos.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyViews();
            videoAdapter.addVideos(videos);
        }
    }

    /**
     * A null tap and a tap on the current album do nothing. The cast assumes every panel item is a
     * TXAlbumFilterModel.
     */
    @Override
    public void onItemClick(TXFilterDataModel item) {

        if (item == null) {
            return;
        }

        if (currentAlbum.equals(item)) {
            return;
        }

        currentAlbum = (TXAlbumFilterModel) item;
        videoPresenter.logEvent(currentAlbum.bucketId, 0);

    }

    /**
     * Hides whichever of the two stub views have been inflated so the grid shows through.
     */
    public final void hideEmptyViews() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void loadAlbums() {
        // 显示所有视频
        videoPresenter.pause();
        // Passes an empty bucket id where onItemClick passes the selected album's bucketId.
        videoPresenter.logEvent("", 0);
    }
}
