/*
 * Callback contract for an image picker: it receives the picked images, possibly null, with a
 * response id and path, and it answers whether a path is valid.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesPicked(@Nullable List<TXImageModel> imageList, int responseId, String path);

    boolean isValidPath(String path);
}
