/*
 * Callback that receives the album list once reading finishes; implementations must accept a null
 * list.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;

import java.util.List;

/**
 * The albums of the media store have been read.
 */
public interface AlbumCallback {
    void onAlbumsLoaded(@Nullable List<TXAlbumModel> albums);
}
