/*
 * Builds the album drop-down for the picker. The first entry stands for every album and is
 * followed by the albums passed to setAllData. That first entry is one shared object created in
 * the constructor. Each setAllData call recomputes its count, and createAllVideoFilter can switch
 * its title to the video wording.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.gallery.TXAlbumFilterModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's album menu: "all photos" first, then the albums of the media store, each
 * with its count. All albums come in one piece, so there is no loading more.
 */
public class AlbumFilterPanel extends FilterMenuBase {

    public TXAlbumFilterModel defaultFilter;

    public AlbumFilterPanel(Context context, TXDropDownMenu dropDownMenu) {
        super(context, dropDownMenu);
        setLoadMoreEnabled(false);
        defaultFilter = new TXAlbumFilterModel();
        // An empty bucket id is the value AlbumPresenter.logEvent treats as every album.
        defaultFilter.bucketId = "";
        defaultFilter.title = context.getString(R.string.tx_all_photo);
    }

    /** "All photos", the album the picker starts with. */
    public TXAlbumFilterModel getDefaultFilter() {
        return defaultFilter;
    }

    /** "All videos", the album the video picker starts with (the same first entry, titled for videos). */
    public TXAlbumFilterModel createAllVideoFilter() {
        // The title is changed on the shared entry itself, so getDefaultFilter also returns the
        // video title from then on.
        defaultFilter.title = mContext.getString(R.string.tx_all_video);
        return defaultFilter;
    }

    @Override
    public void setAllData(List<TXFilterDataModel> data) {
        List<TXFilterDataModel> all = new ArrayList<>();
        int count = 0;
        if (data != null) {
            for (TXFilterDataModel item : data) {
                // Only album entries with a positive count add to the total; other filter models
                // and counts of zero or below are skipped. For example, albums of 3 and 5 give 8.
                if (item instanceof TXAlbumFilterModel && ((TXAlbumFilterModel) item).count > 0) {
                    count += ((TXAlbumFilterModel) item).count;
                }
            }
        }
        defaultFilter.count = count;
        all.add(defaultFilter);
        if (data != null) {
            all.addAll(data);
        }
        // The list passed in is not changed, and a null list yields a menu holding only the first
        // entry, with count 0.
        super.setAllData(all);
    }
}
