/*
 * Shows images full screen in a ViewPager, either the caller's selected images or an album fetched
 * page by page through the GalleryPresenter, and lets the user toggle selection up to a maximum,
 * edit an image and return the selection. The picker config sits in the ImagePickerLoader
 * singleton: onCreate stores it before initView reads it, onSaveInstanceState saves it to the
 * bundle and onDestroy clears it. In paginated mode batches arrive through showImages, which
 * appends them to the list the adapter shares, positions the pager once and requests the next
 * page. Back and confirm both go through finishWithResult, which returns RESULT_OK with a confirm
 * flag.
 */
package com.baijiahulian.tianxiao.ui.gallery.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.ui.iamgeeditor.TXImageEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.FileUtils2;
import unnamed.GalleryPresenter;
import unnamed.GalleryView;
import unnamed.ImagePickerLoader;
import unnamed.ImagePreviewFragment;
import unnamed.LogUtils;
import unnamed.ProgressPagerBinding;
import unnamed.ToastUtil;
import unnamed.ImageEditedEvent;
import unnamed.GalleryPresenterImpl;

public class TXImagePreviewActivity extends BaseTitleActivity implements GalleryView, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Request code for the editor launched from the edit button; onActivityResult acts only on
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_EDIT_IMAGE = 1001;

    public ProgressPagerBinding binding;

    /**
     * True when the config allows multi-select; when false the check badge and confirm button are
     * never updated, and confirming returns just the current image.
     */
    public boolean selectable;
    /**
     * True when images are loaded from an album page by page; false when the pager shows only the
     * passed-in selected images.
     */
    public boolean paginated;

    /**
     * Index of the image to open first, into images when paginated and into selectedImages
     * otherwise; it is not changed while paging, so recreation reopens the original position.
     */
    public int startPosition;
    public TXImageModel currentImage;
    public ArrayList<TXImageModel> images;

    public ImagePagerAdapter pagerAdapter;
    /**
     * Current selection; it is handed to the presenter on every toggle and returned to the caller
     * under the same key it was received with.
     */
    public ArrayList<TXImageModel> selectedImages;
    /**
     * Images edited in this session; shared with the presenter through setEditedImages in initView
     * and kept across recreation.
     */
    public ArrayList<TXImageModel> editedImages;
    /**
     * Output file of the latest edit; it goes into the saved state because the editor result can
     * arrive in a recreated activity.
     */
    public File editFile;

    public GalleryPresenter presenter;
    /**
     * Total reported by the last showImages call; used as the title denominator when paginated.
     */
    public int totalCount;
    public int maxCount;
    /**
     * Last page requested; page 0 is requested in showInitialPage and each later page is
     * pre-incremented in onTotalCountChanged.
     */
    public int pageNumber = 0;
    /**
     * Lets showImages set the title from startPosition only for the first batch; later titles come
     * from onPageSelected.
     */
    public boolean firstLoad = true;
    /**
     * Set once the pager has jumped to startPosition, so later pages arriving don't move the user
     * back there.
     */
    public boolean initialPositionSet;
    public String albumId = "";

    @Override
    public boolean isParamsValid() {
        // binding is assigned only here, and initView and the other view methods use it without a
        // null check, so this must have run before them.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_image_preview);
        return true;
    }

    @Override
    public void setPresenter(@NonNull GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TXImagePickerConfig config = null;
        if (savedInstanceState != null) {
            // After process death the config singleton may be empty, so the config is restored
            // from the saved bundle rather than read from ImagePickerLoader.
            config = savedInstanceState.getParcelable("TXImagePicker.intent.config");
            selectedImages = savedInstanceState.getParcelableArrayList("TXImagePicker.intent.selected.images");
            editedImages = savedInstanceState.getParcelableArrayList("TXImagePicker.intent.edited.images");
            albumId = savedInstanceState.getString("TXImagePicker.intent.album.id");
            startPosition = savedInstanceState.getInt("TXImagePicker.intent.start_pos");
            String editPath = savedInstanceState.getString("TXImagePicker.intent.edit.file");
            if (editPath != null)
                editFile = new File(editPath);
        } else {
            config = ImagePickerLoader.getInstance().getConfig();
            if (getIntent() != null) {
                selectedImages = getIntent().getParcelableArrayListExtra("TXImagePicker.intent.selected.images");
                editedImages = getIntent().getParcelableArrayListExtra("TXImagePicker.intent.edited.images");
                albumId = getIntent().getStringExtra("TXImagePicker.intent.album.id");
                // Without the extra the preview opens at the first image.
                startPosition = getIntent().getIntExtra("TXImagePicker.intent.start_pos", 0);
            }
        }

        // Everything below reads the config from ImagePickerLoader, so without one the screen cannot be
        // built and is closed.
        if (config == null) {
            LogUtils.error("TXImagePreviewActivity", "config is null");
            finish();
            return;
        }
        // The config must be stored before initView, which calls getConfig() on the singleton
        // without a null check.
        saveConfig(config);
        // The presenter must exist before initView, which hands it the edited-images list.
        setPresenter(new GalleryPresenterImpl(this));
        initView();
        showInitialPage();
    }

    @Override
    public void showImages(@Nullable List<TXImageModel> models, int total) {
        // A null batch or a zero total is ignored, so no further page is requested after it.
        if (models != null && total > 0) {
            // The adapter holds this same list, so appending and notifying is enough for the new
            // pages to appear.
            images.addAll(models);
            pagerAdapter.notifyDataSetChanged();
            syncSelection(images, selectedImages);
            applyStartPosition();
            if (firstLoad) {
                // For example startPosition 4 and total 120 pass "5" and "120" to the title
                // format.
                binding.tvTitle.setText(getString(R.string.tx_preview_title_count_fmt, String.valueOf(startPosition + 1), String.valueOf(total)));
                firstLoad = false;
            }
            onTotalCountChanged(total);
        }
    }

    @Override
    public void showAlbums(@Nullable List<TXAlbumModel> albumModels) {
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor counts; because the adapter reports
        // POSITION_NONE, the notify rebuilds the pages so the edited file is shown.
        if (requestCode == REQUEST_EDIT_IMAGE && resultCode == RESULT_OK) {
            currentImage.setEditedPath(editFile.getAbsolutePath());
            pagerAdapter.notifyDataSetChanged();
            editedImages.add(currentImage);
            presenter.addEditedImage(currentImage);
            EventUtils.postEvent(new ImageEditedEvent(currentImage));
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        int size = images == null ? 0 : images.size();
        // Guards against a position outside the loaded list, for instance while the list is still
        // empty.
        if (size > 0 && position < size) {
            currentImage = images.get(position);
            // Paginated mode divides by the album total rather than the loaded count; e.g.
            // position 2 of 5 selected images shows "3" and "5".
            binding.tvTitle.setText(getString(R.string.tx_preview_title_count_fmt, String.valueOf(position + 1), paginated ? String.valueOf(totalCount) : String.valueOf(size)));
            updateCheckState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void onBackPressed() {
        // Back still returns RESULT_OK with the current selection, with confirm set to false.
        finishWithResult(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.pager.removeOnPageChangeListener(this);
        // When the activity is recreated, onSaveInstanceState has already copied the config into
        // the bundle before this clear, so the next onCreate can restore it.
        ImagePickerLoader.getInstance().clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("TXImagePicker.intent.config", ImagePickerLoader.getInstance().getConfig());
        if (selectedImages != null)
            outState.putParcelableArrayList("TXImagePicker.intent.selected.images", selectedImages);
        if (editedImages != null)
            outState.putParcelableArrayList("TXImagePicker.intent.edited.images", editedImages);
        outState.putString("TXImagePicker.intent.album.id", albumId);
        outState.putInt("TXImagePicker.intent.start_pos", startPosition);
        if (editFile != null)
            outState.putString("TXImagePicker.intent.edit.file", editFile.getAbsolutePath());
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            finishWithResult(true);
        } else if (id == R.id.iv_back) {
            finishWithResult(false);
        } else if (id == R.id.iv_check) {
            if (selectable && currentImage != null) {
                boolean check = !currentImage.isSelected();
                // Selecting is refused once the list holds maxCount images, e.g. a 10th image with
                // maxCount 9; deselecting is always allowed.
                if (check && selectedImages.size() >= maxCount) {
                    ToastUtil.showShortText(this, getString(R.string.tx_image_picker_selected_max_fmt, maxCount));
                    return;
                }
                if (check) {
                    // The contains checks keep the list free of duplicates and skip removing an
                    // image that is not in it.
                    if (!selectedImages.contains(currentImage))
                        selectedImages.add(currentImage);
                } else if (selectedImages.contains(currentImage)) {
                    selectedImages.remove(currentImage);
                }
                // The presenter gets the new list before the model flag is set; updateCheckState
                // then reads isSelected and getSelectIndex from the model.
                presenter.setSelectedImages(selectedImages);
                currentImage.setSelected(check);
                updateCheckState();
                updateConfirmButton();
            }
        } else if (id == R.id.tv_edit) {
            if (currentImage == null) return;
            File src = new File(currentImage.getPath());
            // Including the current time in the hashed text gives each edit of the same image a
            // different file name.
            editFile = FileUtils2.getFile(
                    this,
                    "Pictures",
                    "edit_" + StringUtils.toMD5(currentImage.getPath() + System.currentTimeMillis()) + "."
                            + FileUtils2.getFileExtension(src.getName()),
                    false);
            // The editor gets the source as a file Uri plus the path to write to; its result
            // returns to onActivityResult under REQUEST_EDIT_IMAGE.
            TXImageEditorActivity.startForResult(
                    this,
                    this,
                    Uri.fromFile(src),
                    editFile.getAbsolutePath(),
                    REQUEST_EDIT_IMAGE);
        }
    }

    public final void syncSelection(List<TXImageModel> all, List<TXImageModel> selected) {
        presenter.markSelected(all, selected);
    }

    public final int getMaxCount() {
        TXImagePickerConfig config = ImagePickerLoader.getInstance().getConfig();
        // Falls back to 9 when the singleton holds no config.
        return config == null ? 9 : config.getMaxSelectCount();
    }

    public final void initView() {
        if (selectedImages == null)
            selectedImages = new ArrayList<>();

        if (editedImages == null)
            editedImages = new ArrayList<>();
        presenter.setEditedImages(editedImages);

        paginated = ImagePickerLoader.getInstance().getConfig().isPaginated();
        images = new ArrayList<>();
        // In non-paginated mode the pager shows a separate copy of the selected list, so
        // deselecting an image removes it from selectedImages but not from the pager.
        if (!paginated)
            images.addAll(selectedImages);

        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(this);

        binding.ivBack.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.ivCheck.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);

        selectable = ImagePickerLoader.getInstance().getConfig().isMultiSelect();
        maxCount = getMaxCount();
    }

    public void showInitialPage() {
        if (paginated) {
            // Requests page 0 and hands the adapter the still empty list; pages fill it later
            // through showImages.
            requestImagePage(albumId, pageNumber);
            pagerAdapter.setImages(images);
        } else {
            pagerAdapter.setImages(images);
            // An out-of-range start index leaves the pager at its first item and currentImage
            // unset.
            if (startPosition >= 0 && startPosition < selectedImages.size()) {
                currentImage = selectedImages.get(startPosition);
                binding.pager.setCurrentItem(startPosition, false);
            }
            binding.tvTitle.setText(getString(
                    R.string.tx_preview_title_count_fmt,
                    String.valueOf(startPosition + 1),
                    String.valueOf(selectedImages.size())));
            // The whole list is already present, so the progress bar is hidden at once.
            binding.progressBar.setVisibility(View.GONE);
            binding.pager.setVisibility(View.VISIBLE);
        }
        updateConfirmButton();
        updateCheckState();
    }


    /**
     * Keeps requesting pages while pageNumber is at most count/1000. With count 2500 (2500/1000 =
     * 2) the batches for pages 0, 1 and 2 each request the next, so pages 1, 2 and 3 are
     * requested, and the batch for page 3 ends the chain since 3 > 2.
     */
    public final void onTotalCountChanged(int count) {
        totalCount = count;

        if (pageNumber <= count / 1000) {
            requestImagePage(albumId, ++pageNumber);
        }
    }

    public final void applyStartPosition() {
        // A negative start index is never applied.
        if (startPosition < 0) return;
        // Jumps to the start index only once it is loaded and only the first time, then swaps the
        // progress bar for the pager.
        if (startPosition < images.size() && !initialPositionSet) {
            binding.pager.setCurrentItem(startPosition, false);
            currentImage = images.get(startPosition);
            binding.progressBar.setVisibility(View.GONE);
            binding.pager.setVisibility(View.VISIBLE);
            initialPositionSet = true;
            updateCheckState();
        } else if (startPosition >= images.size()) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.pager.setVisibility(View.GONE);
        }
    }

    public final void requestImagePage(String albumId, int page) {
        presenter.loadImages(albumId, page);
    }

    public void saveConfig(TXImagePickerConfig config) {
        ImagePickerLoader.getInstance().setConfig(config);
    }

    public final void finishWithResult(boolean confirm) {
        // In single-select mode confirming returns exactly the current image in place of any
        // earlier selection.
        if (confirm && !selectable) {
            selectedImages.clear();
            selectedImages.add(currentImage);
        }
        final Intent data = new Intent();
        data.putParcelableArrayListExtra("TXImagePicker.intent.selected.images", selectedImages);
        data.putExtra("TXImagePicker.intent.result.confirm", confirm);
        // RESULT_OK is used for back as well; the caller tells the cases apart by the confirm
        // extra.
        setResult(RESULT_OK, data);
        finish();
    }

    //根据已选图片数目更新确定按钮
    public final void updateConfirmButton() {
        if (images == null || !selectable) return;
        int selectedCount = selectedImages == null ? 0 : selectedImages.size();
        // Enabled only for 1 to maxCount selected images; e.g. 3 of 9 puts "3" and "9" in the
        // button text, while 0 shows the plain use label.
        boolean enabled = selectedCount > 0 && selectedCount <= maxCount;

        binding.tvConfirm.setEnabled(enabled);

        if (enabled) {
            binding.tvConfirm.setText(getString(R.string.tx_confirm_count_fmt, String.valueOf(selectedCount), String.valueOf(maxCount)));
        } else {
            binding.tvConfirm.setText(getString(R.string.tx_use));
        }
    }

    public final void updateCheckState() {
        // Nothing is drawn without a current image or in single-select mode.
        if (currentImage == null || !selectable) {
            return;
        }

        binding.ivCheck.setVisibility(View.VISIBLE);
        if (currentImage.isSelected()) {
            binding.ivCheck.setImageResource(R.drawable.tx_shape_blue_circle);
            // The badge shows the image's selection index from the model, not its position in the
            // pager.
            binding.tvCheck.setText(String.valueOf(currentImage.getSelectIndex()));
            binding.tvCheck.setVisibility(View.VISIBLE);
        } else {
            binding.ivCheck.setImageResource(R.drawable.tx_shape_bnine_stroke_circle);
            binding.tvCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the title bar and options bar out together, or back in; isShown() on the title bar
     * picks the direction and is also false while an ancestor is hidden.
     */
    public void toggleToolbar() {
        if (binding.rlTitle.isShown()) {
            binding.rlTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tx_fade_out));
            binding.rlTitle.setVisibility(View.GONE);
            binding.rlOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tx_fade_out));
            binding.rlOptions.setVisibility(View.GONE);
        } else {
            binding.rlTitle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tx_fade_in));
            binding.rlTitle.setVisibility(View.VISIBLE);
            binding.rlOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tx_fade_in));
            binding.rlOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pages over the list given to setImages, which is the activity's own images list, so later
     * appends appear after notifyDataSetChanged.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<TXImageModel> images;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setImages(ArrayList<TXImageModel> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.newInstance(images.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the visible
            // pages, which is how new batches and edited paths reach the fragments.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class can return a fragment restored from saved state without calling
            // getItem, so the model is set here too to match the current list.
            ImagePreviewFragment fragment = (ImagePreviewFragment) super.instantiateItem(container, position);
            fragment.setModel(images.get(position));
            return fragment;
        }
    }
}
