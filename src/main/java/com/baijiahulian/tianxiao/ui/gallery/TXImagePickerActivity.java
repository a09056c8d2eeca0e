/*
 * Main picker screen with two modes, chosen by the shared ImagePickerLoader config. Camera mode
 * starts the camera at once and returns the photo, cropping it first when a cropper config exists.
 * Gallery mode shows a three-column grid loaded through GalleryPresenter, with an album drop-down,
 * plus preview and confirm buttons when multi-select is on. Request codes 1001 (camera), 1002
 * (cropper) and 1003 (preview) link the steps, and every successful path ends in finishWithResult.
 * The config and selection are written to saved state because onDestroy calls reset on the loader.
 */
package com.baijiahulian.tianxiao.ui.gallery;

import android.databinding.DataBindingUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerCropperConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.utils.TXCameraPickerHelper;
import com.baijiahulian.tianxiao.ui.gallery.preview.TXImagePreviewActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumFilterPanel;
import unnamed.BaseTitleActivity;
import unnamed.DateHeaderDecoration;
import unnamed.TxActivityImagePickerBinding;
import unnamed.GalleryPresenter;
import unnamed.GalleryPresenterImpl;
import unnamed.GalleryView;
import unnamed.ImagePickerLoader;
import unnamed.ImagePickerAdapter;
import unnamed.ImageSaveUtils;
import unnamed.ImageEditedEvent;
import unnamed.ItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.PreviewLauncher;
import unnamed.ToastUtil;

/**
 * @desc 主界面
 */
public class TXImagePickerActivity extends BaseTitleActivity implements GalleryView,
        View.OnClickListener,
        TXDropDownMenu.TabViewProvider,
        TXDropDownMenu.ContentHeightProvider,
        ItemClickListener<TXFilterDataModel>,
        ImagePickerAdapter.ItemSelectListener,
        ImagePickerAdapter.ImageClickListener,
        TXCameraPickerHelper.Callback {
    /**
     * Read once in onCreate. cameraHelper is created only in camera mode; imageAdapter, maxCount
     * and the presenter are set up there only in gallery mode.
     */
    public boolean cameraMode;
    public TXCameraPickerHelper cameraHelper;
    public GalleryPresenter presenter;
    public TxActivityImagePickerBinding binding;
    public ImagePickerAdapter imageAdapter;
    /**
     * Starts as the filter panel's default in setupTabs and is replaced when a different album is
     * clicked; it supplies the bucket id for previews.
     */
    public TXAlbumFilterModel currentAlbum;

    public AlbumFilterPanel filterMenu;
    /**
     * Filled by showAlbums and handed to the filter panel each time a tab view is built.
     */
    public List<TXFilterDataModel> filterItems = new ArrayList<>();

    public View progressView;
    public View emptyView;
    /**
     * Copy of the multi-select flag; it also decides whether tapping an image opens a preview of
     * the selection or the single-pick flow.
     */
    public boolean showActionButtons;
    /**
     * Stays 0 in camera mode, where no selection limit applies.
     */
    public int maxCount;

    @Override
    public void setPresenter(@NonNull GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first image load uses an empty bucket id; onItemClick later reloads with the chosen
     * album's bucketId.
     */
    public void shouldLoadAlbums() {
        presenter.loadAlbums();
        presenter.loadImages("", 0);
    }

    public void startCropper(@NonNull TXImageModel photo, int requestCode) {
        // The cropper's result returns through onActivityResult under requestCode, which callers
        // here always pass as 1002.
        TXImagePickerCropperConfig cropperConfig = ImagePickerLoader.getInstance().getConfig().getCropperConfig();
        ImagePickerLoader.getInstance().openCropper(this, cropperConfig, photo, requestCode);
    }

    /**
     * Falls back to a limit of 9 when the loader holds no config.
     */
    public final int getMaxSelectCount() {
        TXImagePickerConfig TXImagePickerConfig = ImagePickerLoader.getInstance().getConfig();
        if (null != TXImagePickerConfig) {
            return TXImagePickerConfig.getMaxCount();
        }
        return 9;
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the screen through data binding so the binding fields exist before onCreate
        // sets up views; it returns true.
        binding = (TxActivityImagePickerBinding) DataBindingUtil.setContentView(this, R.layout.tx_activity_image_picker);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TXImagePickerConfig TXImagePickerConfig = null;
        ArrayList<TXImageModel> selectedImages = null;
        // After recreation the config comes from the saved bundle, because onDestroy has called
        // reset on the loader.
        if (null != savedInstanceState) {
            TXImagePickerConfig = savedInstanceState.getParcelable("TXImagePicker.intent.config");
            selectedImages = savedInstanceState.getParcelableArrayList("TXImagePicker.intent.selected.images");
        } else {
            TXImagePickerConfig = ImagePickerLoader.getInstance().getConfig();
        }
        // With no config the screen cannot choose a mode, so it closes without setting a result.
        if (null == TXImagePickerConfig) {
            LogUtils.logDebug("TXImagePickerActivity", "config is null");
            finish();
            return;
        }
        // The config is written back into the loader first, because this method and later ones
        // read it from there.
        saveConfig(TXImagePickerConfig);
        cameraMode = ImagePickerLoader.getInstance().getConfig().isCameraMode();
        if (cameraMode) {
            cameraHelper = new TXCameraPickerHelper(savedInstanceState);
            cameraHelper.setCallback(this);
            // The camera starts only on a fresh launch. After recreation the helper is rebuilt
            // from the bundle and waits for the 1001 result.
            if (null == savedInstanceState) {
                cameraHelper.startCamera(this, 1001);
            }
        } else {
            imageAdapter = new ImagePickerAdapter(this, this, this);
            imageAdapter.setSelectedImages(selectedImages);
            // maxCount must be set before setupRecyclerView, whose updateButtons call compares
            // against it.
            maxCount = getMaxSelectCount();
            // The presenter must exist before setupRecyclerView attaches the load-more listener
            // and before shouldLoadAlbums uses it.
            presenter = new GalleryPresenterImpl(this);
            setupRecyclerView();
            shouldLoadAlbums();
        }
    }

    public void saveConfig(TXImagePickerConfig config) {
        ImagePickerLoader.getInstance().setConfig(config);
    }

    @Override
    public View getTabView(int position) {
        // The panel is refreshed with the current album and the latest filterItems on every call,
        // so albums that load after setup still appear.
        filterMenu.initData(position, currentAlbum);
        filterMenu.setAllData(filterItems);
        return filterMenu.getView();
    }

    @Override
    public int getContentHeight(int position) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void setupTabs() {
        String[] tabs = {getString(R.string.tx_all_photo)};
        binding.dropDownMenu.setTabs(tabs);
        binding.dropDownMenu.setOnTabClickListener(this);
        binding.dropDownMenu.setGetContentHeight(this);
        filterMenu = new AlbumFilterPanel(this, binding.dropDownMenu);
        // onItemClick calls equals on currentAlbum, so it is given a non-null default here before
        // any click can arrive.
        currentAlbum = filterMenu.getDefaultFilter();
        filterMenu.setItemClickListener(this);
    }

    @Override
    public void onItemClick(TXFilterDataModel data) {
        if (data == null) {
            return;
        }
        // Clicking the album already shown does not reload the images.
        if (currentAlbum.equals(data)) {
            return;
        }
        // Items come from filterItems, which showAlbums fills only with TXAlbumFilterModel, so the
        // cast holds for them.
        currentAlbum = (TXAlbumFilterModel) data;
        presenter.loadImages(currentAlbum.bucketId, 0);
    }

    public final void setupRecyclerView() {
        if (null == progressView) {
            // The loading view is inflated only once and stays visible until images arrive or the
            // empty view replaces it.
            progressView = binding.loadingStub.getViewStub().inflate();
        }
        binding.icon.setOnClickListener(this);
        binding.recyclerView.setAdapter(imageAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(manager);
        // Spacing and column count match the three-column GridLayoutManager and the cell size used
        // by TXImageItemLayout.
        DateHeaderDecoration itemDecoration = new DateHeaderDecoration(this, getResources().getDimensionPixelOffset(R.dimen.tx_grid_item_space), 3);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
        showActionButtons = ImagePickerLoader.getInstance().getConfig().isMultiSelect();
        if (showActionButtons) {
            binding.container.setVisibility(View.VISIBLE);
            binding.tvPreview.setOnClickListener(this);
            binding.tvConfirm.setOnClickListener(this);
            // The buttons start from the adapter's selection, which may have been restored from
            // saved state.
            updateButtons(imageAdapter.getSelectedImages());
        } else {
            binding.container.setVisibility(View.GONE);
        }
        setupTabs();
    }

    public final boolean isCropEnabled() {
        TXImagePickerConfig TXImagePickerConfig = ImagePickerLoader.getInstance().getConfig();
        return null != TXImagePickerConfig && TXImagePickerConfig.getCropperConfig() != null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_preview) {
            ArrayList<TXImageModel> selected = imageAdapter.getSelectedImages();
            PreviewLauncher launcher = PreviewLauncher.create();
            launcher.setup(this, TXImagePreviewActivity.class, selected, presenter.getTotalCount());
            // The preview returns its result under request code 1003.
            launcher.start(this, 1003, 2);
        } else if (v.getId() == R.id.tv_confirm) {
            ArrayList<TXImageModel> selected = imageAdapter.getSelectedImages();
            finishWithResult(selected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In gallery mode cameraHelper is null, so a 1001 result is ignored. The progress dialog
        // shown here is hidden by either capture callback.
        if (requestCode == 1001) {
            if (null == cameraHelper) {
                return;
            }
            showProgress();
            cameraHelper.onCameraResult(resultCode);
        } else if (requestCode == 1002) {
            handleCropResult(resultCode, data);
        } else if (requestCode == 1003) {
            // A null intent carries no selection to apply, so nothing changes.
            if (data == null) {
                return;
            }
            ArrayList<TXImageModel> selected = data.getParcelableArrayListExtra("TXImagePicker.intent.selected.images");
            boolean confirm = data.getBooleanExtra("TXImagePicker.intent.result.confirm", false);
            // Confirming in the preview finishes this screen with the preview's selection,
            // skipping the grid update.
            if (confirm) {
                finishWithResult(selected);
                return;
            }
            // Otherwise the preview's selection replaces the adapter's, is marked on the loaded
            // images, and the grid and buttons are redrawn.
            updateSelection(imageAdapter.getImages(), selected);
            imageAdapter.setSelectedImages(selected);
            imageAdapter.notifyDataSetChanged();
            updateButtons(selected);
        }
    }

    @Override
    public void onCaptureSuccess(@NonNull TXCameraPickerHelper h) {
        hideProgress();
        // A photo path with no file on disk is treated like a failed capture, which closes the
        // screen.
        File file = new File(h.getPhotoPath());
        if (!file.exists()) {
            onCaptureFailed(h);
            return;
        }
        TXImageModel image = new TXImageModel(file);
        image.setWidth(h.getPhotoWidth());
        image.setHeight(h.getPhotoHeight());
        // With a cropper configured the photo goes to the cropper under 1002; otherwise it is
        // returned alone.
        if (isCropEnabled()) {
            startCropper(image, 1002);
        } else {
            List<TXImageModel> list = new ArrayList<>();
            list.add(image);
            finishWithResult(list);
        }
    }

    @Override
    public void onCaptureFailed(@NonNull TXCameraPickerHelper helper) {
        hideProgress();
        finish();
    }

    public void handleCropResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            // A cancelled crop closes the screen only in camera mode; in gallery mode the user
            // stays on the grid.
            if (cameraMode) {
                finish();
            }
            return;
        }
        TXImageModel TXImageModel = ImagePickerLoader.getInstance().getCropResult(resultCode, data);
        // Without a crop result the screen finishes with no result set, so the caller receives
        // Android's default RESULT_CANCELED.
        if (null == TXImageModel) {
            finish();
            return;
        }
        List<TXImageModel> list = new ArrayList<>(1);
        list.add(TXImageModel);
        finishWithResult(list);
    }

    public void finishWithResult(@NonNull List<TXImageModel> imageModels) {
        ArrayList<TXImageModel> list = new ArrayList<>();
        // Null entries are skipped. Each image is saved and its original path scanned before it is
        // added, and an empty list is still returned as RESULT_OK.
        for (TXImageModel imageModel : imageModels) {
            if (null == imageModel) {
                continue;
            }
            ImageSaveUtils.save(imageModel);
            ImageSaveUtils.scanFile(imageModel.getOriginalPath());
            list.add(imageModel);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("TXImagePicker.intent.result", list);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The config is always saved. Camera mode also saves the helper's state, and gallery mode
        // saves the selection only when it is not empty.
        outState.putParcelable("TXImagePicker.intent.config", ImagePickerLoader.getInstance().getConfig());
        if (cameraMode) {
            if (cameraHelper != null) {
                cameraHelper.saveState(outState);
            }
        } else {
            ArrayList<TXImageModel> selected = imageAdapter.getSelectedImages();
            if (null != selected && selected.size() > 0) {
                outState.putParcelableArrayList("TXImagePicker.intent.selected.images", selected);
            }
        }
    }

    /**
     * An edited image updates both the adapter and the presenter, so the grid and the presenter's
     * data stay in step.
     */
    public void onEventMainThread(ImageEditedEvent response) {
        if (null != response && null != response.image) {
            imageAdapter.updateImage(response.image);
            presenter.refreshImage(response.image);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cameraHelper) {
            cameraHelper.release();
            cameraHelper = null;
        }
        ImagePickerLoader.getInstance().reset();
    }

    @Override
    public void onItemSelect(View view, TXImageModel imageModel) {
        // The new state is the opposite of the model's current flag.
        boolean selected = !imageModel.isSelected();
        List<TXImageModel> currentSelected = imageAdapter.getSelectedImages();
        if (null == currentSelected) {
            currentSelected = new ArrayList<>();
        }
        if (selected) {
            // The limit is checked only when adding: with maxCount 9 and 9 selected, a tenth tap
            // shows a toast and changes nothing.
            if (currentSelected.size() >= maxCount) {
                ToastUtil.showShortText(this, getString(R.string.tx_image_picker_selected_max_fmt, maxCount));
                return;
            }
            // The contains check keeps the same image from being added twice.
            if (!currentSelected.contains(imageModel)) {
                currentSelected.add(imageModel);
            }
        } else {
            if (currentSelected.contains(imageModel)) {
                currentSelected.remove(imageModel);
            }
        }
        presenter.setSelectedImages(currentSelected);
        // The check badges show the selection order.
        for (int i = 0; i < currentSelected.size(); i++) {
            // Indices are renumbered after every change: removing the second of three selected
            // images changes the third image's badge from 3 to 2.
            currentSelected.get(i).setSelectedIndex(i + 1);
        }
        // The flag on the tapped model is set only after the list and numbering are updated, and
        // then the whole grid is redrawn.
        imageModel.setSelected(selected);
        imageAdapter.notifyDataSetChanged();
        updateButtons(currentSelected);
    }


    @Override
    public void onItemClick(View view, TXImageModel item, int index) {
        // In multi-select mode a tap opens the preview on the tapped index along with the current
        // selection, returning under 1003.
        if (showActionButtons) {
            String bucketId = currentAlbum != null ? currentAlbum.bucketId : "";
            ArrayList<TXImageModel> items = imageAdapter.getSelectedImages();
            PreviewLauncher launcher = PreviewLauncher.create();
            launcher.setupWithIndex(this, TXImagePreviewActivity.class, items, presenter.getTotalCount(), index, bucketId);
            launcher.start(this, 1003, 1);
        } else {
            // In single mode a tap goes straight to the cropper when one is configured; otherwise
            // it opens a preview with no selection.
            if (isCropEnabled()) {
                startCropper(item, 1002);
            } else {
                String bucketId = currentAlbum != null ? currentAlbum.bucketId : "";
                PreviewLauncher launcher = PreviewLauncher.create();
                launcher.setupWithIndex(this, TXImagePreviewActivity.class, null, presenter.getTotalCount(), index, bucketId);
                launcher.start(this, 1003, 0);
            }
        }
    }

    public final void updateButtons(List<TXImageModel> selected) {
        if (selected == null) {
            return;
        }
        int size = selected.size();
        // Buttons are enabled only for 1 to maxCount selections. With 3 of 9, the confirm label
        // gets "3" and "9" and the preview label gets "3"; with none, both show their plain
        // labels.
        boolean enable = size > 0 && size <= maxCount;
        binding.tvConfirm.setEnabled(enable);
        binding.tvPreview.setEnabled(enable);
        binding.tvConfirm.setText(enable ? getString(R.string.tx_confirm_count_fmt, String.valueOf(size), String.valueOf((maxCount))) : getString(R.string.tx_use));
        binding.tvPreview.setText(enable ? getString(R.string.tx_preview_count_fmt, String.valueOf(size)) : getString(R.string.tx_preview));
    }


    @Override
    public void showAlbums(@Nullable List<TXAlbumModel> albums) {
        // A null album list keeps the previous filter items.
        if (null != albums) {
            filterItems.clear();
            for (TXAlbumModel TXAlbumModel : albums) {
                TXAlbumFilterModel data = new TXAlbumFilterModel();
                data.bucketId = TXAlbumModel.bucketId;
                data.title = TXAlbumModel.bucketName;
                data.count = TXAlbumModel.count;
                // An album without a cover keeps a null path.
                if (TXAlbumModel.cover != null) {
                    data.path = TXAlbumModel.cover.getPath();
                }
                filterItems.add(data);
            }
        }
    }

    @Override
    public void showImages(@Nullable final List<TXImageModel> images, final int total) {
        // A null or empty page shows the empty view and hides the loading view.
        if (null == images || images.isEmpty()) {
            showEmptyView();
            return;
        }
        hideEmptyAndLoading();
        imageAdapter.addImages(images);
        // New images are marked against the current selection so restored or already chosen images
        // show as checked.
        updateSelection(images, imageAdapter.getSelectedImages());
    }

    @Override
    public void showEmpty() {
        // The grid's data is cleared and the loading view is shown again.
        imageAdapter.clearData();
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideEmptyAndLoading() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        if (null != progressView) {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void showEmptyView() {
        if (null == emptyView) {
            // The empty stub is inflated only the first time it is needed, then reused.
            emptyView = binding.emptyStub.getViewStub().inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        if (null != progressView) {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void hideProgress() {
        // The modal loading dialog is used only in the camera flow, while the 1001 result is
        // processed.
        LoadingDialogs.dismiss();
    }

    public final void showProgress() {
        LoadingDialogs.show(this);
    }

    /**
     * 滑到最后一项时加载下一页
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // For example, with 60 items loaded, reaching position 59 triggers loadMore, but only
            // when the presenter reports both hasMore and canLoadMore.
            int childCount = recyclerView.getChildCount();
            if (childCount > 0) {
                View lastChild = recyclerView.getChildAt(childCount - 1);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(lastChild);
                if (lastVisibleItemPosition == (adapter.getItemCount() - 1) && getPresenter().hasMore() && getPresenter().canLoadMore()) {
                    getPresenter().loadMore();
                }
            }
        }
    }

    private GalleryPresenter getPresenter() {
        return presenter;
    }

    /**
     * Marking is delegated to the presenter, which receives the loaded images together with the
     * selected list.
     */
    public final void updateSelection(List<TXImageModel> images, List<TXImageModel> selected) {
        presenter.markSelected(images, selected);
    }
}
