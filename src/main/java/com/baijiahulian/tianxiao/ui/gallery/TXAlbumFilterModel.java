/*
 * Album entry for the drop-down filter, holding a bucket id, cover path, title and image count.
 * The tab shows the bare title, and the menu row shows the title with its count.
 */
package com.baijiahulian.tianxiao.ui.gallery;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.Locale;

public class TXAlbumFilterModel extends TXFilterDataModel {
    public String bucketId;
    public String path;
    public String title;
    public int count = -1;

    @Override
    public int getType() {
        return android.R.attr.id;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTitle() {
        // For example, title "Camera" with count 12 gives "Camera(12)"; an unset count shows as
        // "(-1)".
        return String.format(Locale.CHINESE, "%s(%d)", title, count);
    }

    @Override
    public long getId() {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric bucket ids,
        // so each of these maps to id 0.
        try {
            return Long.parseLong(bucketId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
