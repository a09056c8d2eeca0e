/*
 * Defines a two-step image crop: startCrop launches cropping of one image model from an activity
 * under a request code, and parseCropResult turns the returned intent back into an image model, or
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerCropperConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;

/**
 * Description：裁剪
 */

public interface ImageCropper {
    /**
     * 开始裁剪
     */
    void startCrop(@NonNull Activity activity, @NonNull TXImagePickerCropperConfig cropperConfig, @NonNull TXImageModel inputModel, int requestCode);

    @Nullable
    TXImageModel parseCropResult(final int requestCode, final Intent data);
}
