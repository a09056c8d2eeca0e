/*
 * An event that carries the edited image model in its public image field, set when the event is
 * built.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

/**
 * An image of the picker was edited in the preview; the picker's grid shows the edited copy.
 */
public class ImageEditedEvent {
    public TXImageModel image;

    public ImageEditedEvent(TXImageModel image) {
        this.image = image;
    }
}
