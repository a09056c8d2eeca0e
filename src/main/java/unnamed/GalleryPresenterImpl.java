/*
 * Drives the image picker. loadImages stores the album key and asks the loader for a page.
 * ImageSelectionCallback then receives each page, drops pages for an older key, puts the selected
 * and edited instances in place, hands the page to the view and updates the paging state. The
 * selection lives in the callback's set and is replaced or extended through the presenter, while
 * edited images live in the presenter's list. page, total and loading are shared by loadMore,
 * loadImages and the callback, and only the callback clears loading so that canLoadMore turns true
 * again.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description：图片选择器的presenter
 */
public class GalleryPresenterImpl implements GalleryPresenter {
    /**
     * Presenter for the image picker; the callbacks hold it only through weak references, so they
     * never keep it alive.
     */
    public GalleryView view;

    /**
     * Both listeners are created once and reused for every request, so the selection set survives
     * across page loads.
     */
    public AlbumListener albumListener;
    public ImageSelectionCallback imageListener;

    /**
     * page is the last requested page and total the page count from the last result; hasMore
     * compares the two.
     */
    public int page;
    public int total;
    public int totalCount;
    /** Edited images, put in place of their originals in every page that loads. */
    public List<TXImageModel> editedImages = new ArrayList<>();

    /**
     * Set by loadMore and cleared only when a page result arrives; loadImages on its own never
     * sets it.
     */
    public boolean loading;

    /**
     * The latest album key, which onImagesPicked compares against the key of each result.
     */
    public String key;

    public GalleryPresenterImpl(GalleryView view) {
        this.view = view;
        // Registration happens before the listeners are created, so a load triggered from inside
        // setPresenter would pass null listeners to the loader.
        view.setPresenter(this);

        albumListener = new AlbumListener(this);
        imageListener = new ImageSelectionCallback(this);
    }

    @Override
    public boolean canLoadMore() {
        return !loading;
    }

    @Override
    public boolean hasMore() {
        // With total 2, e.g. from 2500 images, loadMore can request pages 1 and 2, after which
        // page equals total and this returns false.
        return this.page < this.total;
    }

    @Override
    public void loadAlbums() {
        ImagePickerLoader.getInstance().loadAlbums(albumListener);
    }

    /**
     * Pre-increments the page, so the first call after loading page 0 requests page 1; it sets
     * loading so isIdle turns false until images arrive.
     */
    @Override
    public void loadMore() {
        String key = this.key;
        int page = ++this.page;

        // loading is set before the request, so canLoadMore reports false until onImagesPicked
        // clears it.
        loading = true;
        loadImages(key, page);
    }

    /**
     * Matches new images to selected ones by path and puts the selected instance in their place,
     * with a 1-based index equal to its position in newImages. Null or empty lists leave
     * everything unchanged.
     */
    @Override
    public void markSelected(List<TXImageModel> newImages, List<TXImageModel> selectedImages) {
        if (selectedImages == null || selectedImages.size() == 0 ||
                newImages == null || newImages.size() == 0) {
            return;
        }

        // Matching uses getPath only, not equals on the models.
        Map<String, TXImageModel> selectedImageMap = new HashMap<>();
        for (TXImageModel img : selectedImages) {
            if (img == null) {
                continue;
            }
            // Every selected image is first cleared, so a selected image that is absent from
            // newImages ends up unselected.
            img.setSelected(false);
            // Duplicate paths keep only the last selected image.
            selectedImageMap.put(img.getPath(), img);
        }

        for (int i = 0, size = newImages.size(); i < size; i++) {
            TXImageModel newImg = newImages.get(i);
            if (newImg != null) {
                String txImgKey = newImg.getPath();
                if (selectedImageMap.containsKey(txImgKey)) {
                    TXImageModel selectedImg = selectedImageMap.get(txImgKey);

                    selectedImg.setSelected(true);
                    selectedImg.setSelectedIndex(i + 1);
                    // The list is changed in place, so the caller's list afterwards holds the
                    // selected instances themselves.
                    newImages.set(i, selectedImg);
                }
            }
        }
    }

    @Override
    public void setSelectedImages(List<TXImageModel> list) {
        // Replaces the whole selection held in the callback's set, which getSelectedImages and
        // restoreSelection both read.
        imageListener.replaceSelected(list);
    }

    public void addSelectedImage(TXImageModel imageModel) {
        // The set keeps a single entry for equal models, so adding the same image twice still
        // leaves one entry.
        imageListener.addSelected(imageModel);
    }

    /**
     * Renumbers the selection 1-based in list order, so the first item gets index 1.
     */
    public void updateIndexes(@NonNull List<TXImageModel> selected) {
        // Changes the models in place, and nothing is copied.
        for (int i = 0, size = selected.size(); i < size; i++) {
            selected.get(i).setSelectedIndex(i + 1);
        }
    }

    /**
     * Stores the key first, because onImagesPicked drops results whose key differs from the latest
     * one. Page 0 clears the view before loading.
     */
    @Override
    public void loadImages(String key, int page) {
        this.key = key;
        if (page == 0) {
            // Only a fresh load from page 0 resets the counter; for other pages the given page
            // number is sent but this.page keeps its value.
            this.page = 0;
            view.showEmpty();
        }

        ImagePickerLoader.getInstance().loadImages(key, page, imageListener);
    }

    @Override
    public ArrayList<TXImageModel> getSelectedImages() {
        // Returns a copy, so callers cannot change the internal set; HashSet order is not
        // selection order.
        return new ArrayList<>(imageListener.selected);
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void refreshImage(TXImageModel image) {
        addEditedImage(image);
    }

    @Override
    public void addEditedImage(TXImageModel image) {
        // contains uses equals, so an image equal to one already stored is not added again, and
        // the stored one stays.
        if (!editedImages.contains(image)) {
            editedImages.add(image);
        }
    }

    @Override
    public void setEditedImages(List<TXImageModel> images) {
        // Clears first, so a null list leaves no edited images at all.
        editedImages.clear();
        if (images != null) {
            editedImages.addAll(images);
        }
    }

    public static class AlbumListener implements AlbumCallback {
        /**
         * The weak reference lets the presenter be collected while a load is pending, and results
         * then find no host and are ignored.
         */
        public WeakReference<GalleryPresenterImpl> hostRef;

        public AlbumListener(GalleryPresenterImpl host) {
            hostRef = new WeakReference<>(host);
        }

        public final GalleryPresenterImpl getHost() {
            if (hostRef == null) return null;
            return hostRef.get();
        }

        @Override
        public void onAlbumsLoaded(List<TXAlbumModel> albums) {
            GalleryPresenterImpl host = getHost();
            if (host == null) {
                return;
            }
            GalleryView view = host.view;
            if (view != null) {
                // Albums go straight to the view with no filtering.
                view.showAlbums(albums);
            }
        }
    }

    public static class ImageSelectionCallback implements ImagePickerCallback {
        public WeakReference<GalleryPresenterImpl> hostRef;

        // 已选图片
        public Set<TXImageModel> selected = new HashSet<>();

        public ImageSelectionCallback(GalleryPresenterImpl host) {
            hostRef = new WeakReference<>(host);
        }

        public final GalleryPresenterImpl getHost() {
            if (hostRef == null) return null;
            return hostRef.get();
        }

        @Override
        public void onImagesPicked(List<TXImageModel> images, int totalCount, String currentKey) {
            GalleryPresenterImpl host = getHost();
            if (host == null) {
                return;
            }

            // 若与最新key不同，跳过
            if (!host.key.equals(currentKey)) {
                return;
            }

            GalleryView view = host.view;
            if (view != null) {
                // 设置已选
                images = restoreSelection(images);
                // restoreSelection returns its argument, so images is null here only when the
                // loader sent null.
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        // For each position every edited image is compared by original path and
                        // the last match wins; an edit without an original path never replaces
                        // anything.
                        for (TXImageModel edited : host.editedImages) {
                            if (edited.getOriginalPath() != null && edited.getOriginalPath().equals(images.get(i).getOriginalPath())) {
                                images.set(i, edited);
                            }
                        }
                    }
                }
                // The view receives the page after both replacements, together with the loader's
                // total.
                view.showImages(images, totalCount);
            }
            // Total pages come from integer division by 1000, so 2500 images give 2 pages and
            // fewer than 1000 give 0.
            host.total = totalCount / 1000;
            // Paging state is updated even when the view is null, so loading ends in both cases.
            host.totalCount = totalCount;
            host.loading = false;
        }

        /**
         * Despite the name, this returns true when the path is empty or the file does not exist.
         */
        @Override
        public boolean isValidPath(String path) {
            // 如果图片不存在
            return StringUtils.isEmpty(path) || !new File(path).exists();
        }

        public final void addSelected(TXImageModel imageModel) {
            selected.add(imageModel);
        }

        /**
         * Uses equals through indexOf, so only the first equal element in the list is replaced.
         */
        public final List<TXImageModel> restoreSelection(List<TXImageModel> images) {
            if (selected == null || selected.isEmpty() || images == null || images.isEmpty()) {
                return images;
            }
            // Put the selected instances back in place of their equal counterparts.
            for (TXImageModel selectedImg : selected) {
                int position_selected_current = images.indexOf(selectedImg);
                if (position_selected_current < 0) {
                    continue;
                }
                // The page then shows the selected instance itself, with whatever selected flag
                // and index it carries.
                images.set(position_selected_current, selectedImg);
            }
            return images;
        }

        /**
         * Always clears first, so null or an empty list empties the selection.
         */
        public final void replaceSelected(List<TXImageModel> modelList) {
            selected.clear();
            if (modelList == null || modelList.isEmpty()) {
                return;
            }
            // addAll goes through the set, so duplicates within modelList collapse into one entry.
            this.selected.addAll(modelList);
        }
    }
}
