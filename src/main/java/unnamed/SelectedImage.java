/*
 * Wraps one mutable TXImageModel reference that callers may reassign.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

public class SelectedImage {
    public TXImageModel image;

    public SelectedImage(TXImageModel image) {
        this.image = image;
    }
}
