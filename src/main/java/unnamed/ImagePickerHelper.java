/*
 * Every entry point builds a TXImagePickerConfig, stores it on the shared ImagePickerLoader and
 * then starts TXImagePickerActivity for a result. Because the config sits in one shared field, it
 * must be set before the activity starts, and a second start replaces the first config. The result
 * intent is read back with getPickedImages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerConfig;
import com.baijiahulian.tianxiao.base.gallery.config.TXImagePickerCropperConfig;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;

import java.util.ArrayList;

/**
 * Starts the image picker (TXImagePickerActivity) for a result, with the config of this run set on
 * ImagePickerLoader, and reads the picked images back from the result intent.
 */
public class ImagePickerHelper {

    /**
     * The extra key of the result intent; it must match the key the picker writes its list under.
     */
    public static final String RESULT_IMAGES = "TXImagePicker.intent.result";

    /** Several images, up to 9. */
    public static void pickImages(Activity activity, int requestCode) {
        // A fixed limit of 9 images.
        pickWithLimit(activity, 9, requestCode);
    }

    /** Several images, up to maxCount. */
    public static void pickWithLimit(Activity activity, int maxCount, int requestCode) {
        // Multi-select is switched on explicitly; the single-image variants leave it at the
        // config's default.
        start(activity, new TXImagePickerConfig().setMultiSelect(true).setMaxCount(maxCount), requestCode);
    }

    /** One image. */
    public static void pickSingleImage(Activity activity, int requestCode) {
        start(activity, new TXImagePickerConfig().setMaxCount(1), requestCode);
    }

    /** One photo taken with the camera. */
    public static void pickSingleImageWithCamera(Activity activity, int requestCode) {
        // Same as a single pick, with camera mode switched on.
        start(activity, new TXImagePickerConfig().setMaxCount(1).setCameraMode(true), requestCode);
    }

    /** One image, cropped to aspectX : aspectY (0 : 0 for a free frame). */
    public static void pickCroppedImage(Activity activity, float aspectX, float aspectY, int requestCode) {
        // With 0 : 0, openCropper passes no aspect extras, because it sends them only when both
        // values are above zero.
        start(activity, new TXImagePickerConfig().setMaxCount(1)
                .setCropperConfig(new TXImagePickerCropperConfig(aspectX, aspectY)), requestCode);
    }

    /** One image, cropped to aspectX : aspectY, with the result going to the fragment. */
    public static void pickCroppedImageFromFragment(Fragment fragment, float aspectX, float aspectY, int requestCode) {
        // The config is set directly here because start only takes an Activity.
        ImagePickerLoader.getInstance().setConfig(new TXImagePickerConfig().setMaxCount(1)
                .setCropperConfig(new TXImagePickerCropperConfig(aspectX, aspectY)));
        // Started from the fragment, so the result arrives in the fragment's onActivityResult. The
        // fragment must be attached for getActivity to give a context.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), TXImagePickerActivity.class), requestCode);
    }

    /** Several images, up to maxCount, with the result going to the fragment. */
    public static void pickWithLimitFromFragment(Fragment fragment, int maxCount, int requestCode) {
        ImagePickerLoader.getInstance().setConfig(new TXImagePickerConfig().setMultiSelect(true).setMaxCount(maxCount));
        fragment.startActivityForResult(new Intent(fragment.getActivity(), TXImagePickerActivity.class), requestCode);
    }

    public static void start(Activity activity, TXImagePickerConfig config, int requestCode) {
        // The config is stored before the activity starts, so the picker finds it when it reads
        // the loader.
        ImagePickerLoader.getInstance().setConfig(config);
        activity.startActivityForResult(new Intent(activity, TXImagePickerActivity.class), requestCode);
    }

    /** The picked images of a picker result, or null when there are none. */
    public static ArrayList<TXImageModel> getPickedImages(Intent data) {
        // A null intent gives null; an intent without the extra gives whatever
        // getParcelableArrayListExtra returns for a missing key.
        return data == null ? null : data.<TXImageModel>getParcelableArrayListExtra(RESULT_IMAGES);
    }
}
