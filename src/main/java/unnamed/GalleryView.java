/*
 * Methods a gallery screen offers: show album or image lists, which may be null, the latter with a
 * position, show an empty state, and receive its presenter.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.List;

public interface GalleryView {

    void showAlbums(@Nullable List<TXAlbumModel> albumModels);

    void showImages(@Nullable List<TXImageModel> imageModels, final int mPosition);

    void showEmpty();

    void setPresenter(@NonNull GalleryPresenter presenter);
}
