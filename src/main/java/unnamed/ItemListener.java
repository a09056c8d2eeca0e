/*
 * Callbacks fired by rich-text item holders; onMediaClick passes the whole holder, so both its
 * view and its model are available.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Clicks inside rich-text items: onItemClick for an item's model (a video), onMediaClick for an
 * image item.
 */
public interface ItemListener {
    void onItemClick(TXRichTextLocalModel model);

    void onMediaClick(ItemHolder item);
}
