package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on a gallery's image selection. getSelectedImages returns an ArrayList.
 */
public interface GalleryPresenter {

    /** Reads the albums; they go to the view's showAlbums. */
    void loadAlbums();

    /** Reads page (from 0) of the album key ("" for all); page 0 empties the view first. */
    void loadImages(String key, int page);

    boolean hasMore();

    /** No page is being read. */
    boolean canLoadMore();

    void loadMore();

    /** How many images the album being read holds. */
    int getTotalCount();

    /** Puts the selected instances in place of the equal images of the loaded list. */
    void markSelected(List<TXImageModel> newImages, List<TXImageModel> selectedImages);

    /**
    * 返回选中的图片
    * */
    ArrayList<TXImageModel> getSelectedImages();

    void setSelectedImages(List<TXImageModel> list);

    /** An image changed (it was edited): loaded pages show it from now on. */
    void refreshImage(TXImageModel image);

    void addEditedImage(TXImageModel image);

    void setEditedImages(List<TXImageModel> images);
}
