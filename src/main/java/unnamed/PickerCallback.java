package unnamed;

import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXAlbumModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;

import java.util.List;

/**
 * What the video picker's presenter ({@link AlbumPresenter}) reports back to the picker screen.
 */
public interface PickerCallback {
    /** The video albums (buckets) of the media store; null when they could not be read. */
    void onAlbumsLoaded(@Nullable List<TXAlbumModel> albums);

    /** A new album is being loaded from its first page: the videos shown so far go. */
    void onClearVideos();

    /** One page of videos; count is the number of videos in the album. */
    void onVideosLoaded(@Nullable List<TXVideoModel> videos, int count);
}
