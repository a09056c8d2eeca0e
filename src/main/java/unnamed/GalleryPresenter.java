package unnamed;

import android.support.annotation.NonNull;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on a gallery's image selection. getSelectedImages returns an ArrayList.
 */
public interface GalleryPresenter {

    void onError(String msg, int code);

    /**
     * 移除一项item
     * */
    void removeItem(TXImageModel model);

    /**
     * 移除多项
     * */
    void removeAll(List<TXImageModel> models);

    /*
    * 更新选中的图片
    * */
    void updateSelection(List<TXImageModel> add, List<TXImageModel> remove);

    /**
    * 返回选中的图片
    * */
    ArrayList<TXImageModel> getSelectedImages();

    /**
     * The list passed in must not be null.
     */
    void setSelected(@NonNull List<TXImageModel> selectedImages);

    void notifyChanged();

    void clearSelection();

    boolean isFull();

    boolean isSelectable();
}
