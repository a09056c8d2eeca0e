/*
 * Callback for gallery loading that receives album and video lists, either of which may be null,
 * an int loadComplete alongside the videos, and a separate finish signal.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;

import java.util.List;

/**
 * 事件接口
 */
public interface GalleryLoadCallback {

    /**
     * 专辑加载完成
     * @param albums 专辑数据
     */
    void onAlbumsLoaded(@Nullable List<TXAlbumModel> albums);

    /**
     * 视频加载完成
     * @param data 视频数据
     */
    void onVideosLoaded(@Nullable List<TXVideoModel> data, int loadComplete);

    void onLoadFinished();
}
